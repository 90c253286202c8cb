/*
 * Runs the mod's perk code end to end through the Host. Players join, get points from
 * PointsManager, and buy perks either by handling PerkPurchasePacket directly or by clicking the
 * perk machine's screen. The checks then read perk slots, charges, points, chat replies, mob
 * effects and drawn pixels. One static Host serves every test, so whatever one test leaves in it,
 * such as HOST.player's perks and points, the next one sees. The refusal and Widow's Wine tests
 * run after the two HOST.player tests, each on a player it joins itself.
 */
package net.renviren.blackopsz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.renviren.blackopsz.block.ModBlocks;
import net.renviren.blackopsz.client.PerkMachineScreen;
import net.renviren.blackopsz.network.PerkPurchasePacket;
import net.renviren.blackopsz.perks.PerkManager;
import net.renviren.blackopsz.perks.PerkType;
import net.renviren.blackopsz.points.PointsManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.*;
import standin.Host;

/** By name, the machine test buys the client player's first perk before the Jugger-Nog test. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class PerkTest {
    static final Host HOST = new Host(BlackOpsZ.class, List.of(), Map.of());

    /**
     * Gives a newly joined player 8000 points on top of what joining gives, then buys type through
     * the packet handler.
     */
    static ServerPlayer withPerk(String name, PerkType type) {
        ServerPlayer player = HOST.join(name);
        PointsManager.grantPoints(player, 8000);
        buy(player, type);
        return player;
    }

    static void buy(ServerPlayer player, String perkId) {
        // Calls the packet's handler directly with a lambda that returns player, so no network is
        // involved. Refusals show up only as chat messages on that player.
        PerkPurchasePacket.handle(new PerkPurchasePacket(perkId), () -> player);
    }

    static void buy(ServerPlayer player, PerkType type) {
        buy(player, type.getId());
    }

    static String lastMessage(ServerPlayer player) {
        // Returns the newest entry of shownMessages. A player with no messages makes get(-1) throw
        // IndexOutOfBoundsException.
        return player.shownMessages.get(player.shownMessages.size() - 1).getString();
    }

    @Test
    void clickingAPerkInTheMachineBuysItForTheHud() {
        ServerPlayer player = HOST.player;
        // Pixel (348, 12) is still empty before any perk is bought.
        assertEquals(0, HOST.drawFrame(0, 0).getRGB(348, 12));
        // The points must come to 0 after the purchase, so this grant plus what HOST.player
        // already holds equals the price of the perk clicked.
        PointsManager.grantPoints(player, 1500);
        BlockPos pos = new BlockPos(3, 64, 0);
        HOST.place(player, pos, ModBlocks.PERK_MACHINE.get());
        HOST.use(player, pos);
        Screen screen = assertInstanceOf(PerkMachineScreen.class, HOST.minecraft.screen);
        // A right click (button 1) on the perk's spot and a left click at (5, 5) both return
        // false. Only the left click at (140, 70) is handled.
        assertFalse(screen.mouseClicked(140, 70, 1));
        assertFalse(screen.mouseClicked(5, 5, 0));
        assertTrue(screen.mouseClicked(140, 70, 0));
        // These checks read HOST.clientPlayer, so they pass only once the purchase has reached the
        // client copy of the player.
        assertEquals(PerkType.WIDOWS_WINE, PerkManager.getPerk(HOST.clientPlayer, 0));
        assertNull(PerkManager.getPerk(HOST.clientPlayer, 1));
        assertEquals(0, PointsManager.getPoints(HOST.clientPlayer));
        // The confirmation goes to the server player's messages.
        assertEquals("Perk equipped", lastMessage(player));
        HOST.minecraft.setScreen(null);
        // With the screen closed, the pixel that was empty before the purchase now holds
        // 0xFF75E8F7.
        assertEquals(0xFF75E8F7, HOST.drawFrame(0, 0).getRGB(348, 12));

        // Wipes the client copy with four empty ids, then posts a login for the server player.
        // Slot 0 coming back shows that logging in sends the perks to the client again.
        PerkManager.applyClientSync(HOST.clientPlayer, new String[] {"", "", "", ""}, 0);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(PerkType.WIDOWS_WINE, PerkManager.getPerk(HOST.clientPlayer, 0));
    }

    @Test
    void refusedPurchasesTakeNoPoints() {
        // Collector joins with 500, gets 8000 more and holds Jugger-Nog.
        ServerPlayer player = withPerk("Collector", PerkType.JUGGERNOG);
        buy(player, PerkType.JUGGERNOG);
        assertEquals("You already have this perk", lastMessage(player));
        // Stamin-Up, Speed Cola and Double Tap fill the remaining slots, so the fifth perk,
        // Deadshot, is refused.
        buy(player, PerkType.STAMIN_UP);
        buy(player, PerkType.SPEED_COLA);
        buy(player, PerkType.DOUBLE_TAP);
        buy(player, PerkType.DEADSHOT);
        assertEquals("All perk slots are full", lastMessage(player));
        // Uses the raw-id overload, buying mule_kick after the slots are full.
        buy(player, "mule_kick");
        // Ending at 500, the balance a player joins with, means the four perks took exactly the
        // 8000 and none of the refused buys took anything.
        assertEquals(500, PointsManager.getPoints(player));
        ServerPlayer broke = HOST.join("Broke");
        // Broke holds only its joining points, below Deadshot's 2000.
        buy(broke, PerkType.DEADSHOT);
        assertEquals("Not enough points (2000 needed)", lastMessage(broke));
    }

    /**
     * Adds a zombie at (x, 0, 0). The test puts one at x 2 and one at x 10 so that they fall on
     * either side of Widow's Wine's reach.
     */
    static Zombie zombie(double x) {
        Zombie zombie = new Zombie(HOST.level);
        zombie.setPos(x, 0, 0);
        HOST.level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void widowsWineWebsNearbyMobsOncePerCooldownAndRecharges() {
        ServerPlayer player = withPerk("Widow", PerkType.WIDOWS_WINE);
        Zombie near = zombie(2);
        Zombie far = zombie(10);
        // Two hits in a row: the first webs the near zombie, and the second lands inside the
        // cooldown.
        player.hurt(player.damageSources().thrown(near, near), 1.0F);
        player.hurt(player.damageSources().thrown(near, near), 1.0F);
        assertTrue(near.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertFalse(far.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // Only one of four charges was spent, leaving 3, and 1200 ticks restore the fourth.
        assertEquals(3, PerkManager.getCurrentCharges(player, PerkType.WIDOWS_WINE));
        HOST.tick(1200);
        assertEquals(4, PerkManager.getCurrentCharges(player, PerkType.WIDOWS_WINE));
    }

    @Test
    void juggernogGivesPlatesAndALastStandPerCooldown() {
        // Uses HOST.player, whose perks drawFrame shows. It still holds Widow's Wine and 0 points
        // from the machine test, so 2500 pays for Jugger-Nog in the next slot.
        ServerPlayer player = HOST.player;
        PointsManager.grantPoints(player, 2500);
        buy(player, PerkType.JUGGERNOG);
        // After 600 ticks the player carries 4 absorption and the frame shows 0xFFFF9D7D.
        HOST.tick(600);
        assertEquals(4.0F, player.getAbsorptionAmount());
        assertTrue(Frames.shows(HOST.drawFrame(0, 0), 0xFFFF9D7D));
        // At 6 health, a 1-point hit starts Resistance for 100 ticks.
        player.setHealth(6.0F);
        player.hurt(player.damageSources().playerAttack(player), 1.0F);
        assertEquals(100, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getDuration());
        HOST.tick(10);
        // Ten ticks later a second hit finds 90 ticks left, so it did not restart the effect: one
        // last stand per cooldown.
        player.hurt(player.damageSources().playerAttack(player), 1.0F);
        assertEquals(90, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getDuration());
        HOST.tick(300);
        assertFalse(Frames.shows(HOST.drawFrame(0, 0), 0xFFFF9D7D));
        assertTrue(Frames.shows(HOST.drawFrame(0, 0), 0xFF7B7B7B));
    }
}
