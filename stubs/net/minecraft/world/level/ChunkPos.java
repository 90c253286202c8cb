// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
    public BlockPos getMiddleBlockPosition(int y) {
        return new BlockPos((x << 4) + 7, y, (z << 4) + 7);
    }
}
