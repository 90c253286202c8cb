/*
 * Draws a column of perk cards near the top right of the HUD, one card for each filled perk slot,
 * in slot order. render first counts the player's perks and returns when there are none, when
 * there is no player, or when the GUI is hidden. renderPerkCard lays out each card, taking its
 * colour, label and status text from the switch helpers. The status line reads live player data
 * for Widow's Wine (charge pips) and Jugger-Nog (absorption), and shows fixed text for the other
 * perks. getHudHeight repeats the same count, so other code can size itself to the stack of cards.
 */
package net.renviren.blackopsz.client;

import net.renviren.blackopsz.perks.PerkManager;
import net.renviren.blackopsz.perks.PerkType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PerkHUDOverlay implements LayeredDraw.Layer {
    /**
     * Card size and vertical gap are in GUI pixels. getHudHeight's result depends on CARD_HEIGHT
     * and GAP.
     */
    private static final int CARD_WIDTH = 122;
    private static final int CARD_HEIGHT = 22;
    private static final int GAP = 5;

    @Override
    public void render(GuiGraphics g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;

        if (player == null || mc.options.hideGui) {
            return; // HUD hidden via F1 or no player
        }

        // Early exit if player has no perks
        int activePerks = 0;
        for (int i = 0; i < PerkManager.SLOT_COUNT; i++) {
            if (PerkManager.getPerk(player, i) != null) activePerks++;
        }

        if (activePerks == 0) {
            return; // No perks to display
        }

        final int rightMargin = 10;
        // The card's right edge sits 10 pixels in from the screen edge, e.g. a GUI width of 480
        // gives startX = 480 - 122 - 10 = 348.
        final int startX = g.guiWidth() - CARD_WIDTH - rightMargin;
        final int startY = 12;

        // Render each perk card in slot order, only if the perk exists
        int currentY = startY;
        // Empty slots leave no gap, so the second card shown can be slot 3. slot + 1 is passed as
        // the 1-based number shown on the badge.
        for (int slot = 0; slot < PerkManager.SLOT_COUNT; slot++) {
            PerkType perkType = PerkManager.getPerk(player, slot);
            if (perkType != null) {
                renderPerkCard(g, mc, player, perkType, slot + 1, startX, currentY);
                currentY += CARD_HEIGHT + GAP;
            }
        }
    }

    /**
     * Height of the perk HUD area, or 0 when no perks are shown.
     */
    public static int getHudHeight(Player player) {
        // Counts filled slots the same way render does; for example, three perks give (22 + 5) × 3
        // + 10 = 91.
        int activePerks = 0;
        for (int i = 0; i < PerkManager.SLOT_COUNT; i++) {
            if (PerkManager.getPerk(player, i) != null) {
                activePerks++;
            }
        }

        if (activePerks == 0) {
            return 0; // HUD not rendered
        }

        // One card plus gap per active perk, plus padding
        return (CARD_HEIGHT + GAP) * activePerks + 10;
    }

    private void renderPerkCard(GuiGraphics g, Minecraft mc, Player player, PerkType perkType, int slotNumber, int x, int y) {
        // Get perk color (reuse accent color)
        int accentColor = getAccentColor(perkType);
        // Masking with 0xFCFCFC clears the two low bits of each channel, and also the alpha byte,
        // so the shift by 2 cannot spill bits between channels. Each channel drops to a quarter,
        // and the OR makes the result opaque again. For example, 0xFFD46A6A becomes 0xD46868 after
        // the mask, then 0x351A1A after the shift, giving 0xFF351A1A.
        int darkAccentColor = 0xFF000000 | ((accentColor & 0xFCFCFC) >> 2);

        // Card dimensions
        int accentBarWidth = 4;
        int contentPadding = 6;

        ItemStack perkIcon = perkType.getIcon();

        // Card outer border (subtle shadow)
        g.fill(x - 2, y - 2, x + CARD_WIDTH + 2, y + CARD_HEIGHT + 2, 0xA0101010);

        // Card background
        g.fill(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, 0xCC171717);

        // Left accent bar
        g.fill(x, y, x + accentBarWidth, y + CARD_HEIGHT, accentColor);

        // Icon background (dark theme)
        int iconSize = 18;
        int iconX = x + contentPadding;
        // The 18-pixel icon box starts 2 pixels below the card top so it fits inside the 22-pixel
        // card. The 16-pixel item is then inset by 1 pixel.
        int iconY = y + 2;
        g.fill(iconX, iconY, iconX + iconSize, iconY + iconSize, darkAccentColor);

        g.renderFakeItem(perkIcon, iconX + 1, iconY + 1);

        // Perk name (left aligned, after icon)
        int textX = x + 29;
        int nameY = y + 4;
        String perkName = shortLabel(perkType);
        g.drawString(mc.font, perkName, textX, nameY, 0xF2F2F2, false);

        // Slot badge (top right)
        String badgeText = "SLOT " + slotNumber;
        // The badge starts 34 pixels left of the card's right edge, on the same baseline as the
        // perk name.
        int badgeX = x + CARD_WIDTH - 34;
        g.drawString(mc.font, badgeText, badgeX, nameY, 0x8D8D8D, false);

        // Status line below name
        int statusY = y + 13;
        drawPerkStatus(g, mc, player, perkType, textX, statusY);
    }

    private void drawPerkStatus(GuiGraphics g, Minecraft mc, Player player, PerkType perkType, int x, int y) {
        if (perkType == PerkType.WIDOWS_WINE) {
            // Show charges for Widow's Wine
            int currentCharges = PerkManager.getCurrentCharges(player, perkType);
            int maxCharges = PerkManager.getMaxCharges(perkType);
            // Pips start 1 pixel higher than the status text, and their caps reach 2 more pixels
            // above that.
            drawWidowsWineCharges(g, x, y - 1, currentCharges, maxCharges);
        } else if (perkType == PerkType.JUGGERNOG) {
            // Absorption is counted in half-hearts, so it is halved and rounded to whole plate
            // hearts, e.g. an absorption of 3 gives 1.5, which rounds to 2 and shows "PLATE +2".
            int plateHearts = Math.round(player.getAbsorptionAmount() / 2.0F);
            String status = plateHearts > 0 ? "PLATE +" + plateHearts : "PLATE OFF";
            int color = plateHearts > 0 ? 0xFF9D7D : 0x7B7B7B;
            g.drawString(mc.font, status, x, y, color, false);
        } else {
            // Show flavor status for other perks
            String flavorStatus = getFlavorStatus(perkType);
            g.drawString(mc.font, flavorStatus, x, y, 0xB9C6CE, false);
        }
    }

    private void drawWidowsWineCharges(GuiGraphics g, int x, int y, int current, int max) {
        // Draw simple charge pips (active = filled, inactive = dark/transparent)
        int pipSize = 10;
        int pipHeight = 6;
        int pipSpacing = 3;
        
        // Draws one pip for each maximum charge, 13 pixels apart. Only the first `current` pips
        // are bright, e.g. current 2 and max 3 light pips 0 and 1 and dim pip 2. A current value
        // above max simply lights every pip.
        for (int i = 0; i < max; i++) {
            int pipX = x + i * (pipSize + pipSpacing);
            boolean isActive = i < current;
            
            // Pip outline
            g.fill(pipX, y, pipX + pipSize, y + pipHeight, isActive ? 0xFF95F0FF : 0x4427363B);
            
            // Pip inner fill
            g.fill(pipX + 1, y + 1, pipX + pipSize - 1, y + pipHeight - 1, 
                   isActive ? 0xFFDAFBFF : 0x663E5056);
            
            // Small cap above the pip
            g.fill(pipX + 4, y - 2, pipX + 6, y, isActive ? 0xFF95F0FF : 0x4427363B);
        }
    }

    private String shortLabel(PerkType perkType) {
        // A switch expression over an enum must cover every constant, so adding a PerkType fails
        // to compile until a case is added here and in the two switches below.
        return switch (perkType) {
            case WIDOWS_WINE -> "Widow's Wine";
            case JUGGERNOG -> "Jugger-Nog";
            case STAMIN_UP -> "Stamin-Up";
            case SPEED_COLA -> "Speed Cola";
            case DOUBLE_TAP -> "Double Tap";
            case QUICK_REVIVE -> "Quick Revive";
            case DEADSHOT -> "Deadshot";
            case PHD_FLOPPER -> "PhD Flopper";
        };
    }

    private int getAccentColor(PerkType perkType) {
        return switch (perkType) {
            case WIDOWS_WINE -> 0xFF75E8F7;
            case JUGGERNOG -> 0xFFD46A6A;
            case STAMIN_UP -> 0xFF95D46A;
            case SPEED_COLA -> 0xFF65D0C7;
            case DOUBLE_TAP -> 0xFFF0C75E;
            case QUICK_REVIVE -> 0xFF7AB7FF;
            case DEADSHOT -> 0xFFEF8D62;
            case PHD_FLOPPER -> 0xFF8BE07E;
        };
    }

    private String getFlavorStatus(PerkType perkType) {
        return switch (perkType) {
            case WIDOWS_WINE -> "ACTIVE";
            case JUGGERNOG -> "ACTIVE";
            case STAMIN_UP -> "SPRINT BOOST";
            case SPEED_COLA -> "FAST HANDS";
            case DOUBLE_TAP -> "DAMAGE UP";
            case QUICK_REVIVE -> "AUTO SAVE";
            case DEADSHOT -> "PRECISION";
            case PHD_FLOPPER -> "BLAST IMMUNE";
        };
    }
}
