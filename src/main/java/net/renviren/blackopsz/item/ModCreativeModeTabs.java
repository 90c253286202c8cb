/*
 * Adds one creative tab that lists the mod's items, with a translated title and aether_raw as its
 * icon. register ties the tab register to the mod bus.
 */
package net.renviren.blackopsz.item;

import net.renviren.blackopsz.BlackOpsZ;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, BlackOpsZ.MOD_ID);

    /**
     * Lists every entry of ModItems.ITEMS, block items included, so a new item shows up here
     * without an edit.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BLACKOPSZ_TAB =
            CREATIVE_MODE_TABS.register("blackopsz_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("creativetab.blackopsz.blackopsz_tab"))
                    .icon(() -> new ItemStack(ModItems.AETHER_RAW.get()))
                    .displayItems((parameters, output) -> {
                        // Entries are read when the tab's contents are built, in registration
                        // order; aether_raw and the two block items give the three stacks BootTest
                        // counts.
                        for (DeferredHolder<Item, ? extends Item> entry : ModItems.ITEMS.getEntries()) {
                            output.accept(entry.get());
                        }
                    })
                    .build());

    private ModCreativeModeTabs() {}

    /**
     * This must be called with the mod event bus, or the tab never reaches the registry.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
