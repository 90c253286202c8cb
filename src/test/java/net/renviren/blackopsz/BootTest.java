/*
 * Loads the mod in a Host with no other mods. It checks that the blocks, items, block entity type,
 * tab, packets, GUI layers and renderer were all registered, and that a box with no gun mod
 * neither gives nor charges. Both tests share one static host and its player.
 */
package net.renviren.blackopsz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.renviren.blackopsz.block.ModBlocks;
import net.renviren.blackopsz.blockentity.ModBlockEntities;
import net.renviren.blackopsz.item.ModCreativeModeTabs;
import net.renviren.blackopsz.item.ModItems;
import net.renviren.blackopsz.network.PerkPurchasePacket;
import net.renviren.blackopsz.network.PerksStateSyncPacket;
import net.renviren.blackopsz.network.PointsSyncPacket;
import net.renviren.blackopsz.points.PointsManager;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.Host;

class BootTest {
    /**
     * The empty mod list and empty item map mean no gun mod is loaded.
     */
    static final Host HOST = new Host(BlackOpsZ.class, List.of(), Map.of());

    @Test
    void loadingRegistersEveryPart() {
        assertSame(ModBlocks.MYSTERY_BOX.get(), BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("blackopsz", "mystery_box")));
        assertNotNull(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("blackopsz", "perk_machine")));
        assertSame(ModBlockEntities.MYSTERY_BOX.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("blackopsz", "mystery_box")));
        // The three stacks are aether_raw and the two block items.
        assertEquals(3, ModCreativeModeTabs.BLACKOPSZ_TAB.get().getDisplayItems().size());
        // The purchase packet and both sync packets must be registered.
        assertTrue(PayloadRegistrar.REGISTERED.keySet().containsAll(List.of(PerkPurchasePacket.TYPE, PointsSyncPacket.TYPE, PerksStateSyncPacket.TYPE)));
        // These are the points and perk HUD layers.
        assertEquals(2, HOST.guiLayers.size());
        assertTrue(HOST.blockEntityRenderers.containsKey(ModBlockEntities.MYSTERY_BOX.get()));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.INGREDIENTS.location()).getDisplayItems().stream()
                .anyMatch(stack -> stack.is(ModItems.AETHER_RAW.get())));
        // PlayerEvents synced the points on login.
        assertEquals(500, PointsManager.getPoints(HOST.clientPlayer));
    }

    @Test
    void boxWithoutAGunModIsEmptyAndFree() {
        BlockPos pos = new BlockPos(0, 64, 0);
        HOST.place(HOST.player, pos, ModBlocks.MYSTERY_BOX.get());
        HOST.use(HOST.player, pos);
        // The roll is refused with a message, and the 500 starting points stay untouched.
        assertEquals("The box has nothing to give", HOST.player.shownMessages.get(0).getString());
        assertEquals(500, PointsManager.getPoints(HOST.player));
    }
}
