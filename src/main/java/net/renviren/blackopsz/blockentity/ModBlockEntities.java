/*
 * Holds the mod's deferred registry of block entity types and the mystery box type created through
 * it. The type holder can only be resolved after register has attached the registry to the mod
 * bus.
 */
package net.renviren.blackopsz.blockentity;

import net.renviren.blackopsz.BlackOpsZ;
import net.renviren.blackopsz.block.ModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, BlackOpsZ.MOD_ID);

    /**
     * The supplier runs during registration, so the mystery box block must already be registered
     * by then.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MysteryBoxBlockEntity>> MYSTERY_BOX =
            BLOCK_ENTITY_TYPES.register("mystery_box", () -> BlockEntityType.Builder
                    .of(MysteryBoxBlockEntity::new, ModBlocks.MYSTERY_BOX.get())
                    .build(null));

    private ModBlockEntities() {
    }

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
