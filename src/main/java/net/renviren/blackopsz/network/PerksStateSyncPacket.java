/*
 * Carries the four perk slot strings and a widow's charge count. It encodes them as four UTF-8
 * strings followed by a VarInt. On receipt it passes them to PerkManager.applyClientSync on the
 * main thread.
 */
package net.renviren.blackopsz.network;

import io.netty.buffer.ByteBuf;

import net.renviren.blackopsz.perks.PerkManager;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PerksStateSyncPacket(String slot0, String slot1, String slot2, String slot3, int widowsCharges) implements CustomPacketPayload {
    public static final Type<PerksStateSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("blackopsz", "perks_state_sync"));

    /**
     * The field order here fixes the wire layout, so both ends must use this same codec.
     */
    public static final StreamCodec<ByteBuf, PerksStateSyncPacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, PerksStateSyncPacket::slot0,
                    ByteBufCodecs.STRING_UTF8, PerksStateSyncPacket::slot1,
                    ByteBufCodecs.STRING_UTF8, PerksStateSyncPacket::slot2,
                    ByteBufCodecs.STRING_UTF8, PerksStateSyncPacket::slot3,
                    ByteBufCodecs.VAR_INT, PerksStateSyncPacket::widowsCharges,
                    PerksStateSyncPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PerksStateSyncPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The work is skipped when the context has no player.
            if (context.player() != null) {
                PerkManager.applyClientSync(
                        context.player(),
                        new String[]{packet.slot0(), packet.slot1(), packet.slot2(), packet.slot3()},
                        packet.widowsCharges());
            }
        });
    }
}
