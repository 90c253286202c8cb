/*
 * Waits 40 ticks after each server chunk loads, then looks for a village around it and installs a
 * mystery box and a perk machine there. onChunkLoad queues chunk positions per level, and
 * onLevelTick drains ready entries, at most two per tick, into tryInstallForChunk. That method
 * counts village POIs within 80 blocks and averages them into a village center. It then reuses
 * blocks already present or finds free spots through findPlacement and tryCandidate. Finally it
 * places what is missing and records the village in VillageInstallationsSavedData, so later chunks
 * of the same area are skipped.
 */
package net.renviren.blackopsz.village;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renviren.blackopsz.block.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class VillageInstallationEvents {
    /**
     * Key under which the level's data storage keeps VillageInstallationsSavedData; changing it
     * makes existing worlds forget their recorded villages and install again.
     */
    private static final String DATA_NAME = "blackopsz_village_installations";

    private static final int CHUNK_SCAN_DELAY_TICKS = 40;

    private static final int VILLAGE_SCAN_RADIUS = 80;
    private static final int VILLAGE_MIN_POIS = 8;

    private static final int VILLAGE_DUPLICATE_RADIUS = 96;
    private static final int INSTALLATION_SEARCH_RADIUS = 16;

    /**
     * One FIFO queue per server level, filled in load order, so the head entry is the one that
     * becomes ready first.
     */
    private final Map<ServerLevel, ArrayDeque<PendingVillageChunk>> pendingByLevel = new HashMap<>();

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // A chunk that loads again is queued again; the saved-data checks in tryInstallForChunk
        // stop a second install for the same area.
        pendingByLevel
                .computeIfAbsent(level, ignored -> new ArrayDeque<>())
                .addLast(new PendingVillageChunk(event.getChunk().getPos(), level.getGameTime() + CHUNK_SCAN_DELAY_TICKS));
    }

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ArrayDeque<PendingVillageChunk> queue = pendingByLevel.get(level);
        if (queue == null || queue.isEmpty()) {
            return;
        }

        // Process at most two ready chunks per tick.
        long now = level.getGameTime();
        int budget = 2;
        // Stops at the first entry not yet ready, because everything behind it was queued later.
        // The budget is only spent on ready entries, so with five ready chunks two run now and
        // three wait for later ticks.
        while (!queue.isEmpty() && queue.peekFirst().readyAtTick() <= now && budget-- > 0) {
            PendingVillageChunk pending = queue.removeFirst();
            tryInstallForChunk(level, pending.chunkPos());
        }
    }

    private void tryInstallForChunk(ServerLevel level, ChunkPos chunkPos) {
        VillageInstallationsSavedData data = level.getDataStorage().computeIfAbsent(VillageInstallationsSavedData.FACTORY, DATA_NAME);

        BlockPos chunkCenter = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, chunkPos.getMiddleBlockPosition(0));
        // Early exit before the POI scan. Distance is measured in 3D, from the chunk's middle at its
        // surface.
        if (data.findNearby(chunkCenter, VILLAGE_DUPLICATE_RADIUS) != null) {
            return;
        }

        PoiManager poiManager = level.getPoiManager();
        // Loads and validates the POI sections within the scan radius before querying, so findAll
        // sees the village's POIs.
        poiManager.ensureLoadedAndValid(level, chunkCenter, VILLAGE_SCAN_RADIUS);
        // Collects every POI whose type is in the village tag within 80 blocks, whether claimed or
        // free.
        List<BlockPos> villagePois = poiManager
                .findAll(
                        holder -> holder.is(PoiTypeTags.VILLAGE),
                        pos -> true,
                        chunkCenter,
                        VILLAGE_SCAN_RADIUS,
                        PoiManager.Occupancy.ANY
                )
                .toList();

        // With 7 POIs or fewer the area is treated as no village and nothing is recorded, so a
        // later load may check it again.
        if (villagePois.size() < VILLAGE_MIN_POIS) {
            return;
        }

        // The POI average can differ from the chunk surface point checked above, so the duplicate
        // test is repeated against it.
        BlockPos center = average(villagePois);

        // Avoid re-installing if another chunk already installed for this village area.
        if (data.findNearby(center, VILLAGE_DUPLICATE_RADIUS) != null) {
            return;
        }

        // Reusing blocks already present keeps a world that had them from getting a second copy.
        BlockPos existingMysteryBox = findExistingBlock(villagePois, level, ModBlocks.MYSTERY_BOX.get());
        BlockPos existingPerkMachine = findExistingBlock(villagePois, level, ModBlocks.PERK_MACHINE.get());

        // The mystery box is searched on the +x side (direction 1) and the perk machine on the -x
        // side, which also skips the box's spot. If either search returns null, nothing is placed
        // or recorded.
        BlockPos mysteryBoxPos = existingMysteryBox != null ? existingMysteryBox : findPlacement(level, center, 4, INSTALLATION_SEARCH_RADIUS, 1, null);
        BlockPos perkMachinePos = existingPerkMachine != null ? existingPerkMachine : findPlacement(level, center, 4, INSTALLATION_SEARCH_RADIUS, -1, mysteryBoxPos);

        if (mysteryBoxPos == null || perkMachinePos == null) {
            return;
        }

        if (existingMysteryBox == null) {
            level.setBlockAndUpdate(mysteryBoxPos, ModBlocks.MYSTERY_BOX.get().defaultBlockState());
        }
        if (existingPerkMachine == null) {
            level.setBlockAndUpdate(perkMachinePos, ModBlocks.PERK_MACHINE.get().defaultBlockState());
        }

        // Recorded even when both blocks already existed, so this area is not scanned again.
        data.addVillage(center, mysteryBoxPos, perkMachinePos);
    }

    /**
     * For each POI, checks the surface block of every column in a 17×17 square around it (dx and
     * dz from -8 to 8) and returns the first match. The heightmap gives the first free position
     * above the surface, so .below() is the top block, and a block covered by another is not
     * found.
     */
    private BlockPos findExistingBlock(List<BlockPos> villagePois, ServerLevel level, Block block) {
        for (BlockPos poi : villagePois) {
            for (int dx = -8; dx <= 8; dx++) {
                for (int dz = -8; dz <= 8; dz++) {
                    BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, poi.offset(dx, 0, dz)).below();
                    if (level.getBlockState(pos).is(block)) {
                        return pos.immutable();
                    }
                }
            }
        }
        return null;
    }

    /**
     * For each radius, each try first tests a point on the chosen x side with dz from -8 to 7. It
     * then tests a random point. The random point's offset on each axis has a size from minRadius
     * to minRadius + radius, for example 4..8 at radius 4. That gives at most 13 × 16 × 2 = 416
     * candidates. One equal to taken is passed over.
     */
    private BlockPos findPlacement(ServerLevel level, BlockPos center, int minRadius, int maxRadius, int horizontalDirection, BlockPos taken) {
        RandomSource random = level.random;
        for (int radius = minRadius; radius <= maxRadius; radius++) {
            for (int tries = 0; tries < 16; tries++) {
                int dx = horizontalDirection * radius;
                int dz = tries - 8;

                BlockPos candidate = tryCandidate(level, center.offset(dx, 0, dz));
                if (candidate != null && !candidate.equals(taken)) {
                    return candidate;
                }

                dx = (random.nextBoolean() ? 1 : -1) * (minRadius + random.nextInt(radius + 1));
                dz = (random.nextBoolean() ? 1 : -1) * (minRadius + random.nextInt(radius + 1));
                candidate = tryCandidate(level, center.offset(dx, 0, dz));
                if (candidate != null && !candidate.equals(taken)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * The heightmap position is the first free spot above the column, so floor is the surface
     * block and body is that free spot. Accepts only a solid, non-water, non-lava floor with two
     * replaceable blocks above it, and returns the body spot where the block will stand.
     */
    private BlockPos tryCandidate(ServerLevel level, BlockPos xzPos) {
        BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, xzPos);
        BlockPos floor = top.below();
        BlockPos body = floor.above();
        BlockPos head = body.above();

        BlockState floorState = level.getBlockState(floor);
        BlockState bodyState = level.getBlockState(body);
        BlockState headState = level.getBlockState(head);

        if (!floorState.isSolidRender(level, floor) || floorState.is(Blocks.WATER) || floorState.is(Blocks.LAVA)) {
            return null;
        }
        if (!bodyState.canBeReplaced() || !headState.canBeReplaced()) {
            return null;
        }
        return body.immutable();
    }

    /**
     * Sums in long so many large coordinates cannot overflow. Division truncates toward zero, so x
     * values -3 and -4 give -7 / 2 = -3. An empty list yields 0, 0, 0.
     */
    private static BlockPos average(List<BlockPos> positions) {
        long sumX = 0;
        long sumY = 0;
        long sumZ = 0;
        for (BlockPos pos : positions) {
            sumX += pos.getX();
            sumY += pos.getY();
            sumZ += pos.getZ();
        }
        int size = Math.max(1, positions.size());
        return new BlockPos((int) (sumX / size), (int) (sumY / size), (int) (sumZ / size));
    }

    /**
     * readyAtTick is the game time from which the chunk may be processed.
     */
    private record PendingVillageChunk(ChunkPos chunkPos, long readyAtTick) {}
}
