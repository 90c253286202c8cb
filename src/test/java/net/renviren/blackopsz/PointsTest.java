/*
 * Checks how PointsManager pays players for hurting mobs and how it refuses spends, using a static
 * Host shared by every test in the class. Most tests join their own player, who starts with 500,
 * and read the balance straight from PointsManager. The first and last tests use HOST.player
 * instead, reading its client copy or the drawn frames.
 */
package net.renviren.blackopsz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Snowball;
import net.renviren.blackopsz.points.PointsManager;
import org.junit.jupiter.api.Test;
import standin.Host;

class PointsTest {
    static final Host HOST = new Host(BlackOpsZ.class, List.of(), Map.of());

    /**
     * Sets the mob at (2, 64, 0) before adding it to the level.
     */
    static <T extends LivingEntity> T spawn(T entity) {
        entity.setPos(2, 64, 0);
        HOST.level.addFreshEntity(entity);
        return entity;
    }

    @Test
    void hitAndMeleeKillPayTheClient() {
        ServerPlayer player = HOST.player;
        Zombie zombie = spawn(new Zombie(HOST.level));
        // A 5-damage hit followed by a 50-damage killing blow. The check reads the client copy, so
        // it also covers syncing both payments.
        zombie.hurt(player.damageSources().playerAttack(player), 5.0F);
        zombie.hurt(player.damageSources().playerAttack(player), 50.0F);
        assertEquals(640, PointsManager.getPoints(HOST.clientPlayer));
        assertEquals(120, PointsManager.getRecentDelta(HOST.clientPlayer));
    }

    /** An entity that names its thrower only through a public getOwner, as other mods' do. */
    static class Thrown extends Entity {
        final Entity owner;

        Thrown(Entity owner) {
            super(EntityType.SNOWBALL, owner.level());
            this.owner = owner;
        }

        public Entity getOwner() {
            return owner;
        }
    }

    @Test
    void rangedKillsPayTheOwnerLessThanMelee() {
        ServerPlayer player = HOST.join("Archer");
        spawn(new Zombie(HOST.level)).hurt(player.damageSources().thrown(new Snowball(HOST.level, player), player), 50.0F);
        // A snowball kill pays Archer 60.
        assertEquals(560, PointsManager.getPoints(player));
        // This damage source names no causing entity, so the second 60 can only reach Archer
        // through Thrown's getOwner.
        spawn(new Zombie(HOST.level)).hurt(player.damageSources().thrown(new Thrown(player), null), 50.0F);
        assertEquals(620, PointsManager.getPoints(player));
    }

    @Test
    void onlyRealHitsOnMobsPay() {
        ServerPlayer player = HOST.join("Pacifist");
        // A 0-damage hit on a mob and a hit on another player both leave Pacifist at the 500 it
        // joined with.
        spawn(new Zombie(HOST.level)).hurt(player.damageSources().playerAttack(player), 0.0F);
        HOST.join("Victim").hurt(player.damageSources().playerAttack(player), 1.0F);
        assertEquals(500, PointsManager.getPoints(player));
    }

    @Test
    void spendingMoreThanHeldIsRefused() {
        ServerPlayer player = HOST.join("Poor");
        assertFalse(PointsManager.trySpendPoints(player, 950));
        assertEquals(500, PointsManager.getPoints(player));
        assertEquals("Not enough points (950 needed)", PointsManager.getNotEnoughPointsMessage(950).getString());
    }

    @Test
    void hudReadoutSettlesAfterASpend() {
        // Sets the balance to exactly 1000 whatever earlier tests left, since they share
        // HOST.player.
        PointsManager.grantPoints(HOST.player, 1000 - PointsManager.getPoints(HOST.player));
        // These 41 frames let the readout finish easing to 1000 before the spend.
        HOST.drawFrame(0, 0);
        for (int frame = 0; frame < 40; frame++) {
            HOST.drawFrame(0, 0);
        }
        // Spending 950 of the 1000 leaves 50, a jump that the readout then eases toward.
        assertTrue(PointsManager.trySpendPoints(HOST.player, 950));
        // The readout is drawn in 0xFFF4C4 while it eases toward the synced value.
        assertTrue(Frames.shows(HOST.drawFrame(0, 0), 0xFFFFF4C4));
        // Within 40 more frames the readout has settled and the easing colour is gone.
        for (int frame = 0; frame < 40; frame++) {
            HOST.drawFrame(0, 0);
        }
        assertFalse(Frames.shows(HOST.drawFrame(0, 0), 0xFFFFF4C4));
        // With the HUD hidden, pixel (10, 250) stays empty. hideGui is reset afterwards because
        // the other tests share the Host.
        HOST.minecraft.options.hideGui = true;
        assertEquals(0, HOST.drawFrame(0, 0).getRGB(10, 250));
        HOST.minecraft.options.hideGui = false;
    }
}
