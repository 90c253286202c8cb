// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }
}
