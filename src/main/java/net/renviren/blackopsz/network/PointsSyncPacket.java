/*
 * Carries the player's points, the last point delta and a tick count as three VarInts, and on
 * receipt stores them through PointsManager.applyClientSync on the main thread.
 */
package net.renviren.blackopsz.network;

import io.netty.buffer.ByteBuf;

import net.renviren.blackopsz.points.PointsManager;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PointsSyncPacket(int points, int lastDelta, int tickCount) implements CustomPacketPayload {
    public static final Type<PointsSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("blackopsz", "points_sync"));

    /**
     * VarInt is compact for small positive numbers, but a negative value such as a loss delta
     * always takes the full five bytes.
     */
    public static final StreamCodec<ByteBuf, PointsSyncPacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, PointsSyncPacket::points,
                    ByteBufCodecs.VAR_INT, PointsSyncPacket::lastDelta,
                    ByteBufCodecs.VAR_INT, PointsSyncPacket::tickCount,
                    PointsSyncPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PointsSyncPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The sync is dropped when the context has no player yet.
            if (context.player() != null) {
                PointsManager.applyClientSync(context.player(), packet.points(), packet.lastDelta(), packet.tickCount());
            }
        });
    }
}
