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
        ServerPlayer receiver = minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID());
        deliver(payload, receiver, true);
        for (CustomPacketPayload next : payloads) {
            deliver(next, receiver, true);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player client = Minecraft.getInstance().player;
        // Only the local player has a client here; other server players have no connection.
        Player receiver = client != null && client.getUUID().equals(player.getUUID()) ? client : null;
        deliver(payload, receiver, false);
        for (CustomPacketPayload next : payloads) {
            deliver(next, receiver, false);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Player receiver, boolean toServer) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        if (receiver == null) {
            return;
        }
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, payload);
        T decoded = registration.codec().decode(buffer);
        registration.handler().handle(decoded, () -> receiver);
    }
}
