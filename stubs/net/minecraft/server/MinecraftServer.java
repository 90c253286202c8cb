// Stand-in for Minecraft's MinecraftServer: the integrated server's one level and its players.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private ServerLevel overworld;

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void setOverworld(ServerLevel overworld) {
        this.overworld = overworld;
    }
}
