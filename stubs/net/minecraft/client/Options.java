// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    /** F1: hides the HUD. */
    public boolean hideGui;
}
