package net.renviren.blackopsz.perks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Absorption "plates" come and go on a timer (PerkHUDOverlay shows them), and dropping to a third
 * of max health grants a short burst of resistance, at most once per cooldown.
 */
public class JuggernogPerk implements Perk {
    private static final int PLATE_INTERVAL_TICKS = 600;
    private static final int PLATE_DURATION_TICKS = 300;
    private static final int LAST_STAND_DURATION_TICKS = 100;
    private static final int LAST_STAND_COOLDOWN_TICKS = 1200;
    private static final String LAST_STAND_KEY = "boz_jugger_last_stand";

    public static int getPlateIntervalTicks() {
        return PLATE_INTERVAL_TICKS;
    }

    public static int getPlateDurationTicks() {
        return PLATE_DURATION_TICKS;
    }

    public static int getLastStandDurationTicks() {
        return LAST_STAND_DURATION_TICKS;
    }

    public static int getLastStandCooldownTicks() {
        return LAST_STAND_COOLDOWN_TICKS;
    }

    @Override
    public String id() {
        return PerkType.JUGGERNOG.getId();
    }

    @Override
    public void onTick(Player player) {
        if (player.tickCount % PLATE_INTERVAL_TICKS == 0) {
            player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, PLATE_DURATION_TICKS, 0));
        }
    }

    /**
     * Runs before the incoming damage is applied, so the health tested is the health before the
     * hit.
     */
    @Override
    public void onHurt(Player player) {
        if (player.getHealth() > player.getMaxHealth() / 3.0F) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        long now = player.level().getGameTime();
        if (data.contains(LAST_STAND_KEY) && now - data.getLong(LAST_STAND_KEY) < LAST_STAND_COOLDOWN_TICKS) {
            return;
        }

        data.putLong(LAST_STAND_KEY, now);
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, LAST_STAND_DURATION_TICKS, 1));
    }
}
