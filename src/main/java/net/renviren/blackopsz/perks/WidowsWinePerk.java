/*
 * Runs Widow's Wine on the server. Every 600 ticks one charge comes back, up to the maximum. A hit
 * taken with a charge left and outside a 60-tick cooldown spends one charge and slows every mob
 * within 4 blocks. Charges are kept by PerkManager, and the time of the last trap is kept in the
 * player's persistent data.
 */
package net.renviren.blackopsz.perks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Taking a hit spends a charge to web (heavily slow) every mob nearby; charges come back one at a
 * time. Charge changes go through PerkManager so the client's pips stay in step.
 */
public class WidowsWinePerk implements Perk {
    private static final int REGEN_INTERVAL_TICKS = 600;
    private static final double TRAP_RADIUS = 4.0D;
    private static final int TRAP_DURATION_TICKS = 100;
    /**
     * The cooldown is held in milliseconds and turned into ticks at the test: 3000 / 50 = 60
     * ticks, three seconds at 20 ticks a second.
     */
    private static final long COOLDOWN_TIME_MS = 3000L;
    private static final String LAST_TRAP_KEY = "boz_widows_last_trap";

    public static int getRegenIntervalTicks() {
        return REGEN_INTERVAL_TICKS;
    }

    public static double getTrapRadius() {
        return TRAP_RADIUS;
    }

    public static int getTrapDurationTicks() {
        return TRAP_DURATION_TICKS;
    }

    public static long getCooldownTimeMs() {
        return COOLDOWN_TIME_MS;
    }

    @Override
    public String id() {
        return PerkType.WIDOWS_WINE.getId();
    }

    @Override
    public void onTick(Player player) {
        // The interval is counted on the player's own tickCount, so a charge returns on every
        // 600th tick of that player.
        if (!(player instanceof ServerPlayer serverPlayer) || player.tickCount % REGEN_INTERVAL_TICKS != 0) {
            return;
        }
        int charges = PerkManager.getCurrentCharges(player, PerkType.WIDOWS_WINE);
        if (charges < PerkManager.getMaxCharges(PerkType.WIDOWS_WINE)) {
            PerkManager.setCurrentCharges(serverPlayer, PerkType.WIDOWS_WINE, charges + 1);
        }
    }

    @Override
    public void onHurt(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        int charges = PerkManager.getCurrentCharges(player, PerkType.WIDOWS_WINE);
        CompoundTag data = player.getPersistentData();
        long now = player.level().getGameTime();
        // For example, a trap at game time 1000 blocks another until 1060: a hit at 1059 gives 59
        // < 60 and is ignored.
        if (charges <= 0 || (data.contains(LAST_TRAP_KEY) && now - data.getLong(LAST_TRAP_KEY) < COOLDOWN_TIME_MS / 50L)) {
            return;
        }

        data.putLong(LAST_TRAP_KEY, now);
        PerkManager.setCurrentCharges(serverPlayer, PerkType.WIDOWS_WINE, charges - 1);
        // The inflated bounding box is a cuboid, and the distance test trims it to a 4-block
        // radius around the player.
        for (Mob mob : player.level().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(TRAP_RADIUS))) {
            if (mob.distanceTo(player) <= TRAP_RADIUS) {
                // Amplifier 4 is Slowness V, lasting 100 ticks.
                mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, TRAP_DURATION_TICKS, 4));
            }
        }
    }
}
