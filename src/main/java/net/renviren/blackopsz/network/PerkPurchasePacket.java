/*
 * Server-side handling of a request to buy a perk by id for a fixed 2000 points. The handler runs
 * on the main thread through enqueueWork and checks, in order, for a server player, a known perk
 * id, a perk not yet owned, a free slot and enough points. The first two checks fail silently,
 * while the others send an action-bar message. Only after the points are spent is the perk placed
 * in the first empty slot with the source "points".
 */
package net.renviren.blackopsz.network;

import io.netty.buffer.ByteBuf;

import net.renviren.blackopsz.perks.PerkManager;
import net.renviren.blackopsz.perks.PerkType;
import net.renviren.blackopsz.points.PointsManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PerkPurchasePacket(String perkId) implements CustomPacketPayload {
    public static final int PERK_MACHINE_COST = 2000;

    public static final Type<PerkPurchasePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("blackopsz", "perk_purchase"));

    public static final StreamCodec<ByteBuf, PerkPurchasePacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, PerkPurchasePacket::perkId,
                    PerkPurchasePacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PerkPurchasePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // An unknown id gives null and the request is ignored.
            PerkType type = PerkType.fromId(packet.perkId());
            if (type == null) {
                return;
            }

            if (PerkManager.hasPerk(player, type)) {
                player.displayClientMessage(Component.translatable("perk.blackopsz.already_equipped"), true);
                return;
            }

            int slot = PerkManager.findFirstEmptySlot(player);
            if (slot < 0) {
                player.displayClientMessage(Component.translatable("perk.blackopsz.no_free_slot"), true);
                return;
            }

            // Spending is the last check, so points are only taken once the perk and slot checks
            // have passed; a false result leaves nothing changed.
            if (!PointsManager.trySpendPoints(player, PERK_MACHINE_COST)) {
                player.displayClientMessage(PointsManager.getNotEnoughPointsMessage(PERK_MACHINE_COST), true);
                return;
            }

            PerkManager.setPerk(player, slot, type, "points");
            PerkManager.playNotifySound(player, true);
            player.displayClientMessage(Component.translatable("perk.blackopsz.equipped"), true);
        });
    }
}
