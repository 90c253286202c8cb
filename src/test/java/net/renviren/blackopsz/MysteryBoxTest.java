/*
 * Drives the mystery box through a shared Host that loads a gun mod with four items under tacz
 * names. The tests cover a full roll with its timings and payout, the message each refused player
 * sees, the reward pool, and saving plus a dropped reward when the inventory is full. Each test
 * places its box at its own x, since the level and the host's main player carry over between
 * tests.
 */
package net.renviren.blackopsz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.renviren.blackopsz.block.ModBlocks;
import net.renviren.blackopsz.block.MysteryBoxBlock;
import net.renviren.blackopsz.blockentity.MysteryBoxBlockEntity;
import net.renviren.blackopsz.blockentity.MysteryBoxBlockEntity.State;
import net.renviren.blackopsz.mysterybox.MysteryBoxManager;
import net.renviren.blackopsz.points.PointsManager;
import org.junit.jupiter.api.Test;
import standin.Host;

class MysteryBoxTest {
    /** Named like a gun of TACZ's, but it stacks. */
    static class TaczGunBundle extends Item {
        TaczGunBundle() {
            super(new Item.Properties().stacksTo(16));
        }
    }

    static final Item AK47 = new ModernKineticGunItem();
    /**
     * Of these four items only tacz:ak47 is expected to be offered; tacz:ak47_mag is also a gun
     * item but never comes up.
     */
    static final Host HOST = new Host(BlackOpsZ.class, List.of("tacz"), Map.of("tacz:ak47", AK47,
            "tacz:ak47_mag", new ModernKineticGunItem(), "tacz:gun_table", new Item(new Item.Properties()), "tacz:bundle", new TaczGunBundle()));

    static MysteryBoxBlockEntity box(ServerPlayer placer, int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        HOST.place(placer, pos, ModBlocks.MYSTERY_BOX.get());
        return (MysteryBoxBlockEntity) HOST.level.getBlockEntity(pos);
    }

    static String lastMessage(ServerPlayer player) {
        // Throws if the player has been shown no message.
        return player.shownMessages.get(player.shownMessages.size() - 1).getString();
    }

    @Test
    void rollOpensSpinsAndPaysOutAGun() {
        ServerPlayer player = HOST.player;
        // 500 from login plus 500 here gives 1000, and after the 950-point roll 50 remain, as
        // checked below.
        PointsManager.grantPoints(player, 500);
        // Yaw 90 faces west, so the placed box faces east.
        player.setYRot(90.0F);
        MysteryBoxBlockEntity box = box(player, 0);
        assertEquals(Direction.EAST, box.getBlockState().getValue(MysteryBoxBlock.FACING));
        HOST.use(player, box.getBlockPos());
        // After 20 ticks the box is spinning.
        HOST.tick(20);
        assertEquals(State.SPINNING, box.getState());
        HOST.renderBlockEntity(box.getBlockPos(), 0.5F);
        // AK47 is the only gun the box can show.
        assertTrue(HOST.rendererContext.getItemRenderer().lastRendered.is(AK47));
        // 72 more ticks, 92 in all, and the reward is ready.
        HOST.tick(72);
        assertEquals(State.READY, box.getState());
        HOST.use(player, box.getBlockPos());
        assertEquals(1, player.getInventory().countItem(AK47));
        // The value is read from the client copy, so this also checks the points sync.
        assertEquals(50, PointsManager.getPoints(HOST.clientPlayer));
        assertEquals(State.IDLE, box.getState());
    }

    @Test
    void boxTellsEachPlayerWhyItWillNotRoll() {
        ServerPlayer owner = HOST.join("Owner");
        ServerPlayer other = HOST.join("Other");
        PointsManager.grantPoints(owner, 500);
        MysteryBoxBlockEntity box = box(owner, 5);
        HOST.use(owner, box.getBlockPos());
        // The other player tries at once, right after the owner's roll.
        HOST.use(other, box.getBlockPos());
        assertEquals("Wait a moment", lastMessage(other));
        // 12 ticks in, the other player is told the box is in use.
        HOST.tick(12);
        HOST.use(other, box.getBlockPos());
        assertEquals("Someone else is using the box", lastMessage(other));
        // 24 ticks in, even the owner is only told it is spinning.
        HOST.tick(12);
        HOST.use(owner, box.getBlockPos());
        assertEquals("The box is spinning", lastMessage(owner));
        // 104 ticks after the roll the reward is ready and held for the owner.
        HOST.tick(80);
        HOST.use(other, box.getBlockPos());
        assertEquals("This reward belongs to another player", lastMessage(other));
        // A second box at x = 10, which the other player cannot afford.
        HOST.use(other, box(other, 10).getBlockPos());
        assertEquals("Not enough points (950 needed)", lastMessage(other));
        // An unclaimed reward is not held forever: 200 ticks later the box is back to IDLE.
        HOST.tick(200);
        assertEquals(State.IDLE, box.getState());
    }

    @Test
    void onlySingleGunsOfALoadedGunModAreOffered() {
        // A fixed seed makes the 50 rolls the same on every run.
        RandomSource random = RandomSource.create(1L);
        for (int roll = 0; roll < 50; roll++) {
            assertTrue(MysteryBoxManager.createReward(random).orElseThrow().is(AK47));
        }
    }

    @Test
    void fullInventoryDropsTheRewardAndStateSurvivesSaving() {
        ServerPlayer player = HOST.join("Hoarder");
        PointsManager.grantPoints(player, 500);
        MysteryBoxBlockEntity box = box(player, 15);
        HOST.use(player, box.getBlockPos());
        HOST.tick(92);

        // The update tag carries the state and the reward into a fresh entity.
        CompoundTag tag = box.getUpdateTag(HOST.level.registryAccess());
        MysteryBoxBlockEntity loaded = new MysteryBoxBlockEntity(box.getBlockPos(), box.getBlockState());
        loaded.loadWithComponents(tag, HOST.level.registryAccess());
        assertEquals(State.READY, loaded.getState());
        assertTrue(loaded.getRenderStack().is(AK47));
        // An unknown state name loads as IDLE rather than failing.
        tag.putString("state", "exploded");
        loaded.loadWithComponents(tag, HOST.level.registryAccess());
        assertEquals(State.IDLE, loaded.getState());

        // Fills every free slot with sugar until addItem refuses.
        while (player.addItem(new ItemStack(Items.SUGAR))) {
        }
        HOST.use(player, box.getBlockPos());
        // With no room left, the reward lands as an item entity within 2 blocks of the player.
        assertTrue(HOST.level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2)).get(0).getItem().is(AK47));
    }
}
