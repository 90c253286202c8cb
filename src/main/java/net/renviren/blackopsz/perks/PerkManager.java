/*
 * Reads and writes perk slots, their sources and charges in the player's persistent data, keyed by
 * a prefix plus a slot number or perk id. Both server writes, setPerk and setCurrentCharges, end
 * in sync, which sends the four raw slot ids and the Widow's Wine charge count to that player.
 * applyClientSync writes the same keys on the client, so the read methods work on both sides.
 */
package net.renviren.blackopsz.perks;

import net.renviren.blackopsz.network.PerksStateSyncPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Four perk slots and the perks' charges live in the player's persistent data. An empty slot is
 * stored as "" and reads as null.
 */
public final class PerkManager {
    /**
     * sync and applyClientSync both assume exactly four slots, since sync sends four fixed slot
     * strings.
     */
    public static final int SLOT_COUNT = 4;
    public static final int WIDOWS_WINE_MAX_CHARGES = 4;

    private static final String SLOT_KEY = "boz_perk_slot_";
    private static final String SOURCE_KEY = "boz_perk_source_";
    private static final String CHARGES_KEY = "boz_perk_charges_";

    private PerkManager() {}

    public static PerkType getPerk(Player player, int slot) {
        // A missing key reads as an empty string, which matches no perk id, so fromId gives null.
        return PerkType.fromId(player.getPersistentData().getString(SLOT_KEY + slot));
    }

    public static boolean hasPerk(Player player, PerkType type) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            // The comparison is by identity, so passing null asks whether any slot is empty.
            if (getPerk(player, slot) == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * A result of -1 means all four slots are filled.
     */
    public static int findFirstEmptySlot(Player player) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (getPerk(player, slot) == null) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * The caller chooses the slot. Each call resets the perk's charges to its maximum: 4 for
     * Widow's Wine, 0 for the rest.
     */
    public static void setPerk(ServerPlayer player, int slot, PerkType type, String source) {
        CompoundTag data = player.getPersistentData();
        data.putString(SLOT_KEY + slot, type.getId());
        data.putString(SOURCE_KEY + slot, source);
        data.putInt(CHARGES_KEY + type.getId(), getMaxCharges(type));
        sync(player);
    }

    public static int getCurrentCharges(Player player, PerkType type) {
        return player.getPersistentData().getInt(CHARGES_KEY + type.getId());
    }

    public static void setCurrentCharges(ServerPlayer player, PerkType type, int charges) {
        // Charges are clamped to the range 0 to max: asking for 5 Widow's Wine charges stores 4,
        // asking for -1 stores 0, and any other perk always stores 0.
        player.getPersistentData().putInt(CHARGES_KEY + type.getId(), Math.max(0, Math.min(charges, getMaxCharges(type))));
        sync(player);
    }

    public static int getMaxCharges(PerkType type) {
        return type == PerkType.WIDOWS_WINE ? WIDOWS_WINE_MAX_CHARGES : 0;
    }

    public static void playNotifySound(ServerPlayer player, boolean success) {
        // A null player sends the sound to everyone nearby, the buyer included.
        player.level().playSound(null, player.blockPosition(),
                success ? SoundEvents.PLAYER_LEVELUP : SoundEvents.VILLAGER_NO, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public static void sync(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Slot ids go out as stored, with an empty string for an empty slot, and only the Widow's
        // Wine charges are sent.
        PacketDistributor.sendToPlayer(player, new PerksStateSyncPacket(
                data.getString(SLOT_KEY + 0), data.getString(SLOT_KEY + 1),
                data.getString(SLOT_KEY + 2), data.getString(SLOT_KEY + 3),
                getCurrentCharges(player, PerkType.WIDOWS_WINE)));
    }

    /**
     * This is the client-side copy, written under the same keys so the HUD and the screen read it
     * through getPerk and getCurrentCharges.
     */
    public static void applyClientSync(Player player, String[] slots, int charges) {
        CompoundTag data = player.getPersistentData();
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            // slots needs at least SLOT_COUNT entries.
            data.putString(SLOT_KEY + slot, slots[slot]);
        }
        data.putInt(CHARGES_KEY + PerkType.WIDOWS_WINE.getId(), charges);
    }
}
