// Stand-in for Minecraft's PoiManager.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new LinkedHashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) {
        records.put(pos, type);
    }

    /**
     * This body is empty here; Minecraft loads the nearby sections and drops stale records.
     */
    public void ensureLoadedAndValid(Level level, BlockPos pos, int radius) {
    }

    /**
     * The occupancy argument is ignored here, while Minecraft filters by it.
     */
    public Stream<BlockPos> findAll(Predicate<Holder<PoiType>> typePredicate, Predicate<BlockPos> posPredicate,
            BlockPos pos, int radius, Occupancy occupancy) {
        return records.entrySet().stream()
                .filter(entry -> entry.getKey().distSqr(pos) <= (double) radius * radius)
                .filter(entry -> typePredicate.test(entry.getValue()) && posPredicate.test(entry.getKey()))
                .map(Map.Entry::getKey);
    }

    public enum Occupancy {
        ANY
    }
}
