/*
 * Shows a non-pausing panel that lists every PerkType as a clickable tile in a two-column grid.
 * The cost and the player's points sit above the grid, and the player's perk slots sit below it.
 * mouseClicked and render each work out the same layout from the constants and the screen size, so
 * a click lands on the tile that was drawn only as long as the two calculations stay the same. A
 * left click on a tile sends a PerkPurchasePacket carrying the perk's id to the server and uses up
 * the click; the screen itself changes no perk state. Hovering a tile shows a tooltip from
 * buildPerkTooltip, filled with numbers read from the perk classes.
 */
package net.renviren.blackopsz.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.renviren.blackopsz.network.PerkPurchasePacket;
import net.renviren.blackopsz.perks.JuggernogPerk;
import net.renviren.blackopsz.perks.PerkManager;
import net.renviren.blackopsz.perks.PerkType;
import net.renviren.blackopsz.perks.WidowsWinePerk;
import net.renviren.blackopsz.points.PointsManager;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class PerkMachineScreen extends Screen {
    private static final int ENTRY_WIDTH = 108;
    private static final int ENTRY_HEIGHT = 28;
    private static final int ENTRY_GAP = 4;
    private static final int GRID_COLUMNS = 2;
    private static final int PANEL_WIDTH = 244;
    private static final int HEADER_HEIGHT = 38;
    private static final int INFO_HEIGHT = 20;
    private static final int TOP_SECTION_HEIGHT = 52;
    /**
     * The 53 pixels match the equipped-section background that render fills from equippedY - 4 to
     * equippedY + 49.
     */
    private static final int EQUIPPED_SECTION_HEIGHT = 53;
    private static final int PANEL_PADDING = 10;

    public PerkMachineScreen() {
        super(Component.translatable("menu.blackopsz.perk_machine"));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks made while a client player exists are hit-tested. Any other click goes
        // straight to Screen's default handling.
        if (button != 0 || minecraft == null || minecraft.player == null) {
            return super.mouseClicked(mouseX, mouseY, button);
        }

        // Rows are the perk count divided by two and rounded up. With the eight perk constants
        // this gives 4 rows and a grid height of 4 × 28 + 3 × 4 = 124, and the panel height
        // becomes 52 + 124 + 12 + 53 + 10 = 251.
        int rows = (int) Math.ceil(PerkType.values().length / (double) GRID_COLUMNS);
        int gridHeight = rows * ENTRY_HEIGHT + (rows - 1) * ENTRY_GAP;
        int panelHeight = TOP_SECTION_HEIGHT + gridHeight + 12 + EQUIPPED_SECTION_HEIGHT + PANEL_PADDING;
        // Centres the panel, e.g. a screen width of 480 gives panelX = 240 - 122 = 118.
        int panelX = this.width / 2 - PANEL_WIDTH / 2;
        int panelY = this.height / 2 - panelHeight / 2;
        int startX = panelX + PANEL_PADDING;
        int startY = panelY + TOP_SECTION_HEIGHT;

        for (int index = 0; index < PerkType.values().length; ++index) {
            PerkType perk = PerkType.values()[index];
            int column = index % GRID_COLUMNS;
            int row = index / GRID_COLUMNS;
            // Columns are 6 pixels apart, while rows use ENTRY_GAP; e.g. index 3 is column 1, row
            // 1, at startX + 114 and startY + 32.
            int x = startX + column * (ENTRY_WIDTH + 6);
            int y = startY + row * (ENTRY_HEIGHT + ENTRY_GAP);

            // Both edges are inclusive, the same as the hover test in render, so a pointer on a
            // tile's outline still counts as that tile.
            if (mouseX >= x && mouseX <= x + ENTRY_WIDTH && mouseY >= y && mouseY <= y + ENTRY_HEIGHT) {
                PacketDistributor.sendToServer(new PerkPurchasePacket(perk.getId()));
                // Returning true consumes the click, so at most one request is sent per click.
                return true;
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Check for null client state
        Player player = this.minecraft.player;
        // Returning here skips all drawing, including the widgets drawn by super.render, until a
        // client player exists.
        if (player == null) {
            return;
        }

        int cx = this.width / 2;

        int rows = (int) Math.ceil(PerkType.values().length / (double) GRID_COLUMNS);
        int gridHeight = rows * ENTRY_HEIGHT + (rows - 1) * ENTRY_GAP;
        int panelHeight = TOP_SECTION_HEIGHT + gridHeight + 12 + EQUIPPED_SECTION_HEIGHT + PANEL_PADDING;
        int panelX = this.width / 2 - PANEL_WIDTH / 2;
        int panelY = this.height / 2 - panelHeight / 2;
        int startX = panelX + PANEL_PADDING;
        int startY = panelY + TOP_SECTION_HEIGHT;
        // The equipped section starts 12 pixels below the grid, which matches the + 12 in
        // panelHeight.
        int equippedY = startY + gridHeight + 12;

        // Draws a 1-pixel gold frame around the panel, then the panel body, the header band, and a
        // thin divider line just below the header.
        g.fill(panelX - 1, panelY - 1, panelX + PANEL_WIDTH + 1, panelY + panelHeight + 1, 0xE08B6A1E);
        g.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, 0xD00A0908);
        g.fill(panelX + 1, panelY + 1, panelX + PANEL_WIDTH - 1, panelY + HEADER_HEIGHT, 0x80181410);
        g.fill(panelX + 1, panelY + HEADER_HEIGHT + 2, panelX + PANEL_WIDTH - 1, panelY + HEADER_HEIGHT + 3, 0x90A67A24);

        g.drawCenteredString(this.font, Component.translatable("menu.blackopsz.perk_machine"), cx, panelY + 10, 0xF7E7B2);
        g.drawCenteredString(this.font, Component.translatable("menu.blackopsz.perk_machine.help"), cx, panelY + 22, 0xA7A19A);

        int infoY = panelY + HEADER_HEIGHT + 8;
        g.fill(panelX + PANEL_PADDING, infoY, panelX + PANEL_PADDING + 106, infoY + INFO_HEIGHT, 0x66110F0D);
        g.fill(panelX + PANEL_PADDING + 118, infoY, panelX + PANEL_WIDTH - PANEL_PADDING, infoY + INFO_HEIGHT, 0x66110F0D);

        // Points are not checked here before a request is sent.
        g.drawString(this.font, Component.translatable("menu.blackopsz.perk_machine.cost", PerkPurchasePacket.PERK_MACHINE_COST), panelX + PANEL_PADDING + 6, infoY + 6, 0xE8CF7A, false);

        int pointsRemaining = PointsManager.getPoints(player);
        g.drawString(this.font, Component.translatable("menu.blackopsz.perk_machine.points", pointsRemaining), panelX + PANEL_PADDING + 124, infoY + 6, 0xF6E3A0, false);

        for (int index = 0; index < PerkType.values().length; ++index) {
            PerkType perk = PerkType.values()[index];
            int column = index % GRID_COLUMNS;
            int row = index / GRID_COLUMNS;
            int x = startX + column * (ENTRY_WIDTH + 6);
            int y = startY + row * (ENTRY_HEIGHT + ENTRY_GAP);

            boolean hovered = mouseX >= x && mouseX <= x + ENTRY_WIDTH && mouseY >= y && mouseY <= y + ENTRY_HEIGHT;
            boolean purchased = PerkManager.hasPerk(player, perk);
            // Ownership wins over hover, so an owned perk stays green even while the pointer is
            // over it.
            int outerBorder = purchased ? 0xFF58C97C : hovered ? 0xFFE8C261 : 0xFF4C433B;
            int innerColor = purchased ? 0xB0162B1C : hovered ? 0xB0211A14 : 0xA6171513;
            int accentBar = purchased ? 0xAA58C97C : hovered ? 0xAAE8C261 : 0x664C433B;

            g.fill(x - 1, y - 1, x + ENTRY_WIDTH + 1, y + ENTRY_HEIGHT + 1, outerBorder);
            g.fill(x, y, x + ENTRY_WIDTH, y + ENTRY_HEIGHT, innerColor);
            g.fill(x, y + ENTRY_HEIGHT - 4, x + ENTRY_WIDTH, y + ENTRY_HEIGHT, accentBar);
            g.renderItem(perk.getIcon(), x + 7, y + 6);
            g.drawString(this.font, perk.getDisplayName(), x + 29, y + 6, purchased ? 0xC2F2D0 : 0xF0ECE6, false);
            g.drawString(this.font, purchased ? Component.translatable("menu.blackopsz.perk_machine.owned").getString() : "$" + PerkPurchasePacket.PERK_MACHINE_COST, x + 29, y + 16, purchased ? 0x7FDB96 : 0xF3D789, false);

            if (hovered) {
                g.renderTooltip(this.font, buildPerkTooltip(perk), Optional.empty(), mouseX, mouseY);
            }
        }

        g.fill(panelX + PANEL_PADDING, equippedY - 4, panelX + PANEL_WIDTH - PANEL_PADDING, equippedY + 49, 0x44110F0D);
        g.drawString(this.font, Component.translatable("menu.blackopsz.perk_machine.equipped"), panelX + PANEL_PADDING + 4, equippedY + 2, 0xDDD7CF, false);

        for (int slot = 0; slot < PerkManager.SLOT_COUNT; ++slot) {
            // Each slot row is 11 pixels below the last, and even and odd rows use different
            // shades, e.g. slot 2 sits at equippedY + 36.
            int slotY = equippedY + 14 + slot * 11;
            PerkType owned = PerkManager.getPerk(player, slot);
            g.fill(panelX + PANEL_PADDING + 4, slotY, panelX + PANEL_WIDTH - PANEL_PADDING - 4, slotY + 9, slot % 2 == 0 ? 0x54000000 : 0x32000000);
            String text = owned == null ? Component.translatable("perk.blackopsz.empty_slot").getString() : owned.getDisplayName();
            int color = owned == null ? 0x777777 : 0xF5E38C;
            g.drawString(this.font, Component.translatable("menu.blackopsz.perk_machine.slot", slot + 1, text).getString(), panelX + PANEL_PADDING + 8, slotY + 1, color, false);
        }

        // Drawn last so that any widgets added to the screen appear on top of the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false lets the game keep running while the panel is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Intentionally transparent.
    }

    private List<Component> buildPerkTooltip(PerkType perk) {
        // The tooltip begins with the perk's name, followed by lines specific to that perk.
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(perk.getDisplayName()));
        switch (perk) {
            case WIDOWS_WINE -> {
                lines.add(Component.translatable("perk.blackopsz.tooltip.widows.trigger"));
                lines.add(Component.translatable("perk.blackopsz.tooltip.widows.charges", PerkManager.WIDOWS_WINE_MAX_CHARGES, PerkManager.WIDOWS_WINE_MAX_CHARGES));
                // Tick counts are divided by 20 to give seconds, and the integer division
                // truncates, e.g. 50 ticks shows as 2. The cooldown is in milliseconds and is
                // rounded up instead, so 1500 ms shows as 2. The radius is shown with one decimal
                // place.
                lines.add(Component.translatable("perk.blackopsz.tooltip.widows.regen", WidowsWinePerk.getRegenIntervalTicks() / 20));
                lines.add(Component.translatable("perk.blackopsz.tooltip.widows.radius", String.format("%.1f", WidowsWinePerk.getTrapRadius())));
                lines.add(Component.translatable("perk.blackopsz.tooltip.widows.duration", WidowsWinePerk.getTrapDurationTicks() / 20));
                lines.add(Component.translatable("perk.blackopsz.tooltip.widows.cooldown", Mth.ceil(WidowsWinePerk.getCooldownTimeMs() / 1000.0)));
            }
            case JUGGERNOG -> {
                lines.add(Component.translatable("perk.blackopsz.tooltip.jugger.passive"));
                lines.add(Component.translatable("perk.blackopsz.tooltip.jugger.plate", JuggernogPerk.getPlateIntervalTicks() / 20, JuggernogPerk.getPlateDurationTicks() / 20));
                lines.add(Component.translatable("perk.blackopsz.tooltip.jugger.last_stand", JuggernogPerk.getLastStandDurationTicks() / 20, JuggernogPerk.getLastStandCooldownTicks() / 20));
            }
            case STAMIN_UP -> lines.add(Component.translatable("perk.blackopsz.tooltip.stamin_up"));
            case SPEED_COLA -> lines.add(Component.translatable("perk.blackopsz.tooltip.speed_cola"));
            case DOUBLE_TAP -> lines.add(Component.translatable("perk.blackopsz.tooltip.double_tap"));
            case QUICK_REVIVE -> lines.add(Component.translatable("perk.blackopsz.tooltip.quick_revive"));
            case DEADSHOT -> lines.add(Component.translatable("perk.blackopsz.tooltip.deadshot"));
            case PHD_FLOPPER -> lines.add(Component.translatable("perk.blackopsz.tooltip.phd_flopper"));
        }
        return lines;
    }
}
