/*
 * Declares the mod's two blocks, the mystery box and the perk machine, in a deferred block
 * register, and pairs each with a block item of the same name in ModItems.ITEMS. Neither exists
 * until register has been handed the mod event bus.
 */
package net.renviren.blackopsz.block;

import java.util.function.Supplier;

import net.renviren.blackopsz.BlackOpsZ;
import net.renviren.blackopsz.item.ModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, BlackOpsZ.MOD_ID);

    /**
     * noOcclusion stops the game from hiding neighbouring block faces behind these blocks.
     */
    public static final DeferredHolder<Block, MysteryBoxBlock> MYSTERY_BOX = registerWithItem("mystery_box",
            () -> new MysteryBoxBlock(BlockBehaviour.Properties.of().strength(2.5F).noOcclusion()));
    public static final DeferredHolder<Block, PerkMachineBlock> PERK_MACHINE = registerWithItem("perk_machine",
            () -> new PerkMachineBlock(BlockBehaviour.Properties.of().strength(2.5F).noOcclusion()));

    private ModBlocks() {}

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }

    /**
     * Items are registered after blocks, so the item's supplier can already resolve the block.
     */
    private static <T extends Block> DeferredHolder<Block, T> registerWithItem(String name, Supplier<T> block) {
        DeferredHolder<Block, T> holder = BLOCKS.register(name, block);
        // holder.get() runs only inside the supplier, when the item is built, and the item takes
        // the block's name, so blackopsz:perk_machine names both a block and an item.
        ModItems.ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }
}
