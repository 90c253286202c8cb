/*
 * Owns the mod's item register and declares one plain item, aether_raw, which ModCreativeModeTabs
 * uses as its tab icon.
 */
package net.renviren.blackopsz.item;

import net.renviren.blackopsz.BlackOpsZ;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The block items are added to ITEMS by ModBlocks, next to their blocks.
 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, BlackOpsZ.MOD_ID);

    /**
     * The item has default properties and no behaviour of its own; BootTest also finds it in the
     * vanilla ingredients tab.
     */
    public static final DeferredHolder<Item, Item> AETHER_RAW = ITEMS.register("aether_raw", () -> new Item(new Item.Properties()));

    private ModItems() {}

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
