/*
 * Draws the player's points in a framed box near the bottom-left of the HUD, above the perk HUD,
 * with floating "+N"/"-N" popups beside it. On each render call it reads the points, the recent
 * delta and that delta's tick from PointsManager. It then eases the shown number toward the real
 * value, queues a popup when a newer delta tick appears, and draws the frame and then the popups.
 * The popup list is static and shared by all instances. The eased value, the last seen tick and
 * the last player belong to each instance, and a new player object resets them and clears the
 * popups.
 */
package net.renviren.blackopsz.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.renviren.blackopsz.points.PointsManager;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class PointsHUDOverlay implements LayeredDraw.Layer {
    /**
     * Popups whose age in player ticks exceeds this are removed; it is also the divisor that turns
     * age into the 0..1 progress used for fading and drift.
     */
    private static final int POPUP_LIFETIME_TICKS = 42;
    private static final int STACK_SPACING = 10;
    private static final List<PointsPopup> ACTIVE_POPUPS = new ArrayList<>();

    private int displayedPoints = PointsManager.STARTING_POINTS;
    /**
     * Starts at MIN_VALUE so that any real delta tick counts as newer than anything seen.
     */
    private int lastSeenSyncTick = Integer.MIN_VALUE;
    private boolean initialized;
    private Player lastPlayer;

    @Override
    public void render(GuiGraphics g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui) {
            return;
        }
        // Compared by reference, so any different Player object snaps the readout to its current
        // points, forgets the last tick and drops popups, keeping an earlier player's deltas off
        // screen.
        if (player != this.lastPlayer) {
            this.lastPlayer = player;
            this.displayedPoints = PointsManager.getPoints(player);
            this.lastSeenSyncTick = Integer.MIN_VALUE;
            this.initialized = true;
            ACTIVE_POPUPS.clear();
        }

        int x = 8;
        // The box is lifted by the perk HUD's height so the two panels do not overlap.
        int y = g.guiHeight() - 36 - PerkHUDOverlay.getHudHeight(player);

        int actualPoints = PointsManager.getPoints(player);
        int recentDelta = PointsManager.getRecentDelta(player);
        int recentTick = PointsManager.getRecentDeltaTick(player);

        // Points readout eases toward the server value so updates don't snap abruptly.
        if (!this.initialized) {
            this.displayedPoints = actualPoints;
            this.initialized = true;
        } else {
            int pointDelta = actualPoints - this.displayedPoints;
            // Each render call closes 28% of the gap, rounded away from zero so it always moves by
            // at least 1. From 500 toward 1000 the gap is 500 and ceil(140) gives 640; from 1000
            // toward 950 the gap is -50 and floor(-14) gives 986. The rate depends on the frame
            // rate, not on ticks.
            this.displayedPoints += pointDelta > 0 ? Mth.ceil(pointDelta * 0.28f) : Mth.floor(pointDelta * 0.28f);
            if (Math.abs(actualPoints - this.displayedPoints) <= 1) {
                this.displayedPoints = actualPoints;
            }
        }

        // Only react to fresh sync packets; old deltas should not spawn popups repeatedly.
        if (recentTick > this.lastSeenSyncTick && recentDelta != 0) {
            // The start tick is the client player's tickCount rather than the synced tick, because
            // renderPopups measures age against player.tickCount.
            ACTIVE_POPUPS.add(new PointsPopup(recentDelta, player.tickCount));
            this.lastSeenSyncTick = recentTick;
        }

        renderFrame(g, mc, x, y, this.displayedPoints, actualPoints);
        renderPopups(g, mc, player, x + 74, y + 3);
    }

    private void renderFrame(GuiGraphics g, Minecraft mc, int x, int y, int displayedPoints, int actualPoints) {
        int boxWidth = 88;
        int boxHeight = 20;

        g.fill(x - 6, y - 12, x + boxWidth, y + boxHeight, 0x6A070707);
        g.fill(x - 4, y - 10, x + boxWidth - 2, y + boxHeight - 2, 0xB012120F);
        g.fill(x - 4, y + boxHeight - 4, x + boxWidth - 2, y + boxHeight - 2, 0xCC745D1A);

        g.drawString(mc.font, Component.translatable("points.blackopsz.label"), x, y - 8, 0xA7B09A, false);

        String pointsText = Integer.toString(displayedPoints);
        // A brighter colour is used while the number is still catching up to the real value.
        int color = (displayedPoints == actualPoints) ? 0xF3E1A0 : 0xFFF4C4;

        g.pose().pushPose();
        g.pose().translate(x, y, 0.0f);
        // Scaling after the translate keeps the box corner as the origin, so only the digits grow
        // by 1.3x.
        g.pose().scale(1.3f, 1.3f, 1.0f);
        g.drawString(mc.font, pointsText, 0, 0, color, false);
        g.pose().popPose();
    }

    private void renderPopups(GuiGraphics g, Minecraft mc, Player player, int x, int y) {
        Iterator<PointsPopup> iterator = ACTIVE_POPUPS.iterator();
        int stackIndex = 0;
        while (iterator.hasNext()) {
            PointsPopup popup = iterator.next();
            int age = player.tickCount - popup.startTick();
            // A negative age, where tickCount is lower than the start, is dropped as well as an
            // expired one.
            if (age < 0 || age > POPUP_LIFETIME_TICKS) {
                iterator.remove();
                continue;
            }

            // Gains and losses use different base colors, but share fade and stacking rules.
            float progress = age / (float) POPUP_LIFETIME_TICKS;
            // At age 21 progress is 0.5, so alpha is 127 and drift is 9 px. At age 42 alpha would
            // be 0 but is floored to 30 and drift reaches 18.
            int alpha = Math.max(30, (int) (255.0f * (1.0f - progress)));
            int drift = Math.round(progress * 18.0f);
            int color = popup.amount() > 0
                    ? (alpha << 24) | 0xF3E1A0
                    : (alpha << 24) | 0xFF7A7A;

            // Negative amounts already carry their minus sign from the integer's string form.
            String text = (popup.amount() > 0 ? "+" : "") + popup.amount();
            // The list keeps insertion order, so the oldest popup sits lowest and each later one
            // is drawn 10 px higher.
            int yOffset = y - drift - stackIndex * STACK_SPACING;
            g.drawString(mc.font, text, x, yOffset, color, false);
            stackIndex++;
        }
    }

    private record PointsPopup(int amount, int startTick) {
    }
}
