// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();
    private Runnable deferredTooltip = () -> { };

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    private Graphics2D paint(int argb) {
        Matrix4f m = pose.last().pose();
        // Only the 2D scale, shear and translation of the pose matrix reach the AWT transform.
        // Minecraft draws with the whole 4x4 matrix, so depth is dropped here.
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        graphics.setColor(new Color(argb, true));
        return graphics;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        paint(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** A colour with no alpha bits is drawn opaque, as the game does for text; no shadow here. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        paint((color & 0xFC000000) == 0 ? color | 0xFF000000 : color).drawString(text, x, y + 7);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        drawString(font, string, x - font.width(string) / 2, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            // Items draw as a 16 by 16 square coloured from a hash of the item's toString, unlike
            // Minecraft, which renders the item's model.
            fill(x, y, x + 16, y + 16, 0xFF000000 | stack.getItem().toString().hashCode() & 0xFFFFFF);
        }
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        renderItem(stack, x, y);
    }

    /** The game draws tooltips above everything else; here they wait for flush(). */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> visualTooltipComponent, int mouseX, int mouseY) {
        deferredTooltip = () -> drawTooltip(font, lines, mouseX, mouseY);
    }

    public void flush() {
        deferredTooltip.run();
        deferredTooltip = () -> { };
    }

    private void drawTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        int width = lines.stream().mapToInt(line -> font.width(line.getString())).max().orElse(0);
        int x = mouseX + 12;
        int y = mouseY - 12;
        fill(x - 3, y - 3, x + width + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), x, y + i * 10, 0xFFFFFF, true);
        }
    }
}
