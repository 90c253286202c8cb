// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * The sine is exact here, while Minecraft reads it from a lookup table.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }
}
