/*
 * Checks that loading a chunk near a village places one mystery box and one perk machine after 40
 * ticks. VillageInstallationsSavedData must remember them, so that reloads place no more,
 * including after a save. Each test builds at its own far-apart spot because the static Host and
 * its level are shared. The count helper scans the 49 by 49 square at y 64 around a centre.
 */
package net.renviren.blackopsz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.renviren.blackopsz.block.ModBlocks;
import net.renviren.blackopsz.village.VillageInstallationsSavedData;
import org.junit.jupiter.api.Test;
import standin.Host;

class VillageTest {
    static final Host HOST = new Host(BlackOpsZ.class, List.of(), Map.of());
    /**
     * The saved-data name read back from disk. If it differs from the name the mod saves under,
     * the reload below starts empty and its find fails.
     */
    static final String DATA_NAME = "blackopsz_village_installations";

    /** Grass at y 63 around (x, z), village POIs in a row on it, and one bee nest that is none. */
    static void village(int x, int z, int villagePois) {
        for (int dx = -24; dx <= 24; dx++) {
            for (int dz = -24; dz <= 24; dz++) {
                HOST.level.setBlockAndUpdate(new BlockPos(x + dx, 63, z + dz), Blocks.GRASS_BLOCK.defaultBlockState());
            }
        }
        for (int i = 0; i < villagePois; i++) {
            // The POIs sit 2 apart starting at x - 8 and alternate meeting and home. Eight of them
            // run from x - 8 to x + 6.
            HOST.level.getPoiManager().add(new BlockPos(x + i * 2 - 8, 64, z), Host.poiType(i % 2 == 0 ? "meeting" : "home"));
        }
        HOST.level.getPoiManager().add(new BlockPos(x, 64, z + 4), Host.poiType("bee_nest"));
    }

    static int count(Block block, int x, int z) {
        int found = 0;
        for (int dx = -24; dx <= 24; dx++) {
            for (int dz = -24; dz <= 24; dz++) {
                // Scans only y 64, the layer just above the grass.
                found += HOST.level.getBlockState(new BlockPos(x + dx, 64, z + dz)).is(block) ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    void aVillageGetsOneBoxAndOneMachineRememberedAcrossASave() {
        village(8, 8, 8);
        // Chunk (0, 0) covers x and z 0 to 15, so it holds the village centre (8, 8).
        HOST.loadChunk(new ChunkPos(0, 0));
        // Nothing is placed after 39 ticks; the 40th tick places both blocks.
        HOST.tick(39);
        assertEquals(0, count(ModBlocks.MYSTERY_BOX.get(), 8, 8));
        HOST.tick(1);
        assertEquals(1, count(ModBlocks.MYSTERY_BOX.get(), 8, 8));
        assertEquals(1, count(ModBlocks.PERK_MACHINE.get(), 8, 8));

        // Loading the same chunk again plus a neighbour, then waiting past 40 ticks, adds nothing,
        // because the installations are remembered.
        HOST.loadChunk(new ChunkPos(0, 0));
        HOST.loadChunk(new ChunkPos(1, 0));
        HOST.tick(41);
        assertEquals(1, count(ModBlocks.MYSTERY_BOX.get(), 8, 8));
        assertEquals(1, count(ModBlocks.PERK_MACHINE.get(), 8, 8));

        // Saves to disk, then reads the data through a new DimensionDataStorage on the same
        // folder, so the find below uses only what was written.
        HOST.level.getDataStorage().save();
        VillageInstallationsSavedData reloaded = new DimensionDataStorage(HOST.dataFolder, HOST.level.registryAccess())
                .computeIfAbsent(VillageInstallationsSavedData.FACTORY, DATA_NAME);
        assertNotNull(reloaded.findNearby(new BlockPos(7, 64, 8), 1));
    }

    @Test
    void fewerThanEightVillagePoisGetNothing() {
        // Seven village POIs plus the bee nest make eight POIs, so an empty result shows that the
        // bee nest doesn't count toward the threshold.
        village(400, 400, 7);
        // 400 / 16 = 25, so this chunk holds the centre (400, 400).
        HOST.loadChunk(new ChunkPos(25, 25));
        HOST.tick(40);
        assertEquals(0, count(ModBlocks.MYSTERY_BOX.get(), 400, 400));
    }

    @Test
    void aVillageWithABoxGetsOnlyTheMachine() {
        village(-400, 400, 8);
        // A box already stands two blocks from the centre, so only a machine is added and the box
        // count stays at 1.
        HOST.level.setBlockAndUpdate(new BlockPos(-400, 64, 402), ModBlocks.MYSTERY_BOX.get().defaultBlockState());
        HOST.loadChunk(new ChunkPos(-25, 25));
        HOST.tick(40);
        assertEquals(1, count(ModBlocks.MYSTERY_BOX.get(), -400, 400));
        assertEquals(1, count(ModBlocks.PERK_MACHINE.get(), -400, 400));
    }

    /** With the host's seed, the machine's random try finds the box's spot first. */
    @Test
    void theMachineNeverTakesTheBoxsSpot() {
        // There is no grass square here: eight homes run from x 800 to 814, and grass is laid at
        // only three spots.
        for (int i = 0; i < 8; i++) {
            HOST.level.getPoiManager().add(new BlockPos(800 + i * 2, 64, 808), Host.poiType("home"));
        }
        for (BlockPos floor : List.of(new BlockPos(807, 63, 807), new BlockPos(811, 63, 803), new BlockPos(803, 63, 802))) {
            HOST.level.setBlockAndUpdate(floor, Blocks.GRASS_BLOCK.defaultBlockState());
        }
        HOST.loadChunk(new ChunkPos(50, 50));
        HOST.tick(40);
        // Finding one of each within the scan shows the machine went elsewhere when its try hit
        // the box's spot.
        assertEquals(1, count(ModBlocks.MYSTERY_BOX.get(), 808, 808));
        assertEquals(1, count(ModBlocks.PERK_MACHINE.get(), 808, 808));
    }
}
