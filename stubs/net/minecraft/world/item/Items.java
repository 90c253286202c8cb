// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /**
     * Only these nine items exist here, and cobweb and TNT are plain items, not block items as in
     * Minecraft.
     */
    public static final Item AIR = register("air", 64);
    public static final Item COBWEB = register("cobweb", 64);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", 1);
    public static final Item SUGAR = register("sugar", 64);
    public static final Item REDSTONE = register("redstone", 64);
    public static final Item ARROW = register("arrow", 64);
    public static final Item GOLDEN_APPLE = register("golden_apple", 64);
    public static final Item SPYGLASS = register("spyglass", 1);
    public static final Item TNT = register("tnt", 64);

    private static Item register(String name, int maxStackSize) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name),
                new Item(new Item.Properties().stacksTo(maxStackSize)));
    }
}
