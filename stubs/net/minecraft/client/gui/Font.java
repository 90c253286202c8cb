// Stand-in for Minecraft's Font: 9 px lines and 6 px glyphs, as the game's default font mostly has.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
