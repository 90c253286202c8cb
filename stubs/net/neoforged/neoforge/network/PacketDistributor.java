// Stand-in for NeoForge's PacketDistributor: one integrated server and its local client. A payload
// goes through its codec into a ByteBuf and back before the receiving side's handler runs.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft minecraft = Minecraft.getInstance();
        deliver(payload, payloads, minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID()), true);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player client = Minecraft.getInstance().player;
        // A payload for any player but the local client is dropped without a word, while NeoForge
        // sends it over that player's connection.
        deliver(payload, payloads, client.getUUID().equals(player.getUUID()) ? client : null, false);
    }

    private static void deliver(CustomPacketPayload first, CustomPacketPayload[] rest, Player receiver, boolean toServer) {
        deliver(first, receiver, toServer);
        for (CustomPacketPayload payload : rest) {
            deliver(payload, receiver, toServer);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Player receiver, boolean toServer) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        if (receiver != null) {
            ByteBuf buffer = Unpooled.buffer();
            registration.codec().encode(buffer, payload);
            // The handler runs at once on the caller's thread, while NeoForge handles received
            // payloads on the network thread.
            registration.handler().handle(registration.codec().decode(buffer), () -> receiver);
        }
    }
}
