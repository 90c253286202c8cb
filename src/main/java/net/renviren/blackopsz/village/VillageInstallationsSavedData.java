/*
 * Persists, per level, the villages that already got installations, each as a center plus the
 * mystery box and perk machine positions. FACTORY lets the data storage create an empty instance
 * or rebuild one through load, and save writes the same nested compound layout back. findNearby
 * serves the duplicate checks, and addVillage appends an entry and marks the data dirty so the
 * level saves it.
 */
package net.renviren.blackopsz.village;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public class VillageInstallationsSavedData extends SavedData {
    private static final String VILLAGES_TAG = "villages";
    private static final String CENTER_TAG = "center";
    private static final String MYSTERY_BOX_TAG = "mystery_box";
    private static final String PERK_MACHINE_TAG = "perk_machine";

    public static final Factory<VillageInstallationsSavedData> FACTORY =
            new Factory<>(VillageInstallationsSavedData::new, VillageInstallationsSavedData::load);

    /**
     * Kept in insertion order; findNearby scans it linearly and returns the first match in this
     * order.
     */
    private final List<VillageInstallation> villages = new ArrayList<>();

    public static VillageInstallationsSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        VillageInstallationsSavedData data = new VillageInstallationsSavedData();
        // A missing or wrongly typed villages entry yields an empty list, so a fresh level loads
        // with no villages.
        ListTag villagesTag = tag.getList(VILLAGES_TAG, Tag.TAG_COMPOUND);
        for (Tag entry : villagesTag) {
            // The cast holds because getList was asked for compound elements only.
            CompoundTag villageTag = (CompoundTag) entry;
            data.villages.add(new VillageInstallation(
                    readPos(villageTag.getCompound(CENTER_TAG)),
                    readPos(villageTag.getCompound(MYSTERY_BOX_TAG)),
                    readPos(villageTag.getCompound(PERK_MACHINE_TAG))
            ));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag villagesTag = new ListTag();
        for (VillageInstallation village : villages) {
            CompoundTag villageTag = new CompoundTag();
            villageTag.put(CENTER_TAG, writePos(village.center()));
            villageTag.put(MYSTERY_BOX_TAG, writePos(village.mysteryBox()));
            villageTag.put(PERK_MACHINE_TAG, writePos(village.perkMachine()));
            villagesTag.add(villageTag);
        }
        tag.put(VILLAGES_TAG, villagesTag);
        return tag;
    }

    public VillageInstallation findNearby(BlockPos pos, double radius) {
        for (VillageInstallation village : villages) {
            // closerThan is strict and three-dimensional: a center exactly 96 blocks away does not
            // match, and a large height difference counts toward the distance.
            if (village.center().closerThan(pos, radius)) {
                return village;
            }
        }
        return null;
    }

    public void addVillage(BlockPos center, BlockPos mysteryBox, BlockPos perkMachine) {
        villages.add(new VillageInstallation(center.immutable(), mysteryBox.immutable(), perkMachine.immutable()));
        // Without setDirty the new entry would not be written on the next save.
        setDirty();
    }

    /**
     * Three separate int keys; readPos reads the same keys, and any missing one reads as 0.
     */
    private static CompoundTag writePos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        return tag;
    }

    private static BlockPos readPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
    }

    public record VillageInstallation(BlockPos center, BlockPos mysteryBox, BlockPos perkMachine) {
    }
}
