/*
 * Awards points to server players who damage or kill mobs, and pushes each player's total to their
 * client once a second. The damage and death handlers accept only Mob targets. They then trace the
 * damage source back to a ServerPlayer, trying the causing entity first and then the direct one.
 * An entity counts through itself, through a projectile's owner, or through reflective owner or
 * shooter lookups. Point changes go through PointsManager, which stores the total and sends the
 * sync packet.
 */
package net.renviren.blackopsz.points;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class PointsEvents {

    @SubscribeEvent
    public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // Hits with zero or negative amounts earn nothing; each positive hit on a mob pays
        // HIT_POINTS, so a mob killed in three hits pays 3 × 10 plus the kill payout.
        if (!(event.getEntity() instanceof LivingEntity target) || !isPointTarget(target) || event.getAmount() <= 0.0F) {
            return;
        }

        ServerPlayer attacker = resolveAttackingPlayer(event.getSource());
        if (attacker != null && attacker != target) {
            PointsManager.grantPoints(attacker, PointsManager.HIT_POINTS);
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof LivingEntity target) || !isPointTarget(target)) {
            return;
        }

        ServerPlayer attacker = resolveAttackingPlayer(event.getSource());
        if (attacker == null || attacker == target) {
            return;
        }

        // A kill counts as melee only when the player is both the direct and the causing entity,
        // so an arrow kill (the direct entity is the arrow) pays KILL_POINTS of 50 while a sword
        // kill pays 120.
        int payout = isDirectMeleeHit(event.getSource(), attacker)
                ? 120
                : PointsManager.KILL_POINTS;

        PointsManager.grantPoints(attacker, payout);
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Ticks 20, 40, 60 and so on trigger a sync, once per 20 ticks; the delta of 0 refreshes
        // the total without reporting a change.
        if (player.tickCount % 20 == 0) {
            PointsManager.sync(player, 0);
        }
    }

    private static boolean isPointTarget(LivingEntity target) {
        return target instanceof Mob;
    }

    private static boolean isDirectMeleeHit(DamageSource source, ServerPlayer attacker) {
        return source.getDirectEntity() == attacker && source.getEntity() == attacker;
    }

    /**
     * Prefers the causing entity so that a projectile's shooter wins over the projectile itself;
     * the direct entity is checked only when the causing one yields no player.
     */
    private static ServerPlayer resolveAttackingPlayer(DamageSource source) {
        ServerPlayer player = resolvePlayerFromEntity(source.getEntity());
        if (player != null) {
            return player;
        }
        return resolvePlayerFromEntity(source.getDirectEntity());
    }

    private static ServerPlayer resolvePlayerFromEntity(Entity entity) {
        if (entity == null) {
            return null;
        }

        if (entity instanceof ServerPlayer player) {
            return player;
        }

        if (entity instanceof Projectile projectile) {
            Entity owner = projectile.getOwner();
            if (owner instanceof ServerPlayer ownerPlayer) {
                return ownerPlayer;
            }
        }

        Object resolved = tryResolveOwner(entity);
        return resolved instanceof ServerPlayer p ? p : null;
    }

    /**
     * Stops at the first non-null result even when it is not a player, so a getOwner that returns
     * a mob leaves getShooter and both fields untried, and the caller gets null.
     */
    private static Object tryResolveOwner(Entity entity) {
        Object owner = invokeAccessor(entity, "getOwner");
        if (owner != null) {
            return owner;
        }

        owner = invokeAccessor(entity, "getShooter");
        if (owner != null) {
            return owner;
        }

        owner = readField(entity, "owner");
        if (owner != null) {
            return owner;
        }

        return readField(entity, "shooter");
    }

    /**
     * getMethod finds only public no-argument methods, inherited ones included; a missing method,
     * or one whose call throws, yields null.
     */
    private static Object invokeAccessor(Entity entity, String methodName) {
        try {
            Method method = entity.getClass().getMethod(methodName);
            return method.invoke(entity);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * is not found and gives null.
     */
    private static Object readField(Entity entity, String fieldName) {
        try {
            Field field = entity.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(entity);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
