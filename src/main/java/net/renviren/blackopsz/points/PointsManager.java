/*
 * Keeps each player's point total in the player's persistent data, seeds STARTING_POINTS the first
 * time the total is read, and lets callers check, spend and grant points. Each server-side change
 * is followed by sync, which sends the total, the change and the current tick to that player. On
 * the client, applyClientSync writes those values into the same data so the last change and its
 * tick can be read back.
 */
package net.renviren.blackopsz.points;

import net.renviren.blackopsz.network.PointsSyncPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PointsManager {
    public static final int STARTING_POINTS = 500;
    public static final int HIT_POINTS = 10;
    public static final int KILL_POINTS = 50;
    public static final int MELEE_KILL_POINTS = 130;

    /**
     * Keys in the persistent data tag; the total lives under POINTS_KEY, while the two delta keys
     * are written only by applyClientSync.
     */
    private static final String POINTS_KEY = "boz_points";
    private static final String RECENT_DELTA_KEY = "boz_points_recent_delta";
    private static final String RECENT_DELTA_TICK_KEY = "boz_points_recent_tick";

    private PointsManager() {}

    public static int getPoints(Player player) {
        ensureInitialized(player);
        return player.getPersistentData().getInt(POINTS_KEY);
    }

    public static boolean canAfford(Player player, int amount) {
        return getPoints(player) >= Math.max(0, amount);
    }

    /**
     * Negative amounts are treated as 0 so they cannot add points; with 500 points, spending 300
     * leaves 200 and syncs a delta of -300, while spending 600 changes nothing and returns false.
     */
    public static boolean trySpendPoints(ServerPlayer player, int amount) {
        int safeAmount = Math.max(0, amount);
        if (!canAfford(player, safeAmount)) {
            return false;
        }

        setPoints(player, getPoints(player) - safeAmount);
        sync(player, -safeAmount);
        return true;
    }

    /**
     * Zero or negative grants return before any write or packet, so this path never syncs an empty
     * delta.
     */
    public static void grantPoints(ServerPlayer player, int amount) {
        int safeAmount = Math.max(0, amount);
        if (safeAmount <= 0) {
            return;
        }

        setPoints(player, getPoints(player) + safeAmount);
        sync(player, safeAmount);
    }

    public static void sync(ServerPlayer player, int lastDelta) {
        ensureInitialized(player);
        // The player's tick count is sent so the client can tell how recent the delta is.
        PacketDistributor.sendToPlayer(player, new PointsSyncPacket(getPoints(player), lastDelta, player.tickCount));
    }

    /**
     * Writes straight into the tag without ensureInitialized; points are clamped to at least 0,
     * but the delta and tick are stored as given.
     */
    public static void applyClientSync(Player player, int points, int lastDelta, int tickCount) {
        player.getPersistentData().putInt(POINTS_KEY, Math.max(0, points));
        player.getPersistentData().putInt(RECENT_DELTA_KEY, lastDelta);
        player.getPersistentData().putInt(RECENT_DELTA_TICK_KEY, tickCount);
    }

    /**
     * No initialization here: until a sync arrives, both getters return 0, the tag's default for a
     * missing int key.
     */
    public static int getRecentDelta(Player player) {
        return player.getPersistentData().getInt(RECENT_DELTA_KEY);
    }

    public static int getRecentDeltaTick(Player player) {
        return player.getPersistentData().getInt(RECENT_DELTA_TICK_KEY);
    }

    public static Component getNotEnoughPointsMessage(int cost) {
        return Component.translatable("points.blackopsz.not_enough", cost);
    }

    /**
     * Lazily seeds the total, so a player with no stored key reads 500; getPoints, and through it
     * every check, spend and grant, runs this first.
     */
    private static void ensureInitialized(Player player) {
        if (!player.getPersistentData().contains(POINTS_KEY)) {
            player.getPersistentData().putInt(POINTS_KEY, STARTING_POINTS);
        }
    }

    /**
     * Clamps at 0, so a total written here is never negative.
     */
    private static void setPoints(Player player, int points) {
        player.getPersistentData().putInt(POINTS_KEY, Math.max(0, points));
    }
}
