// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> INGREDIENTS =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("ingredients"));

    static {
        // Only sugar and redstone are listed here; Minecraft's ingredients tab holds many more
        // items.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, INGREDIENTS.location(), CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.ingredients"))
                .icon(() -> new ItemStack(Items.SUGAR))
                .displayItems((parameters, output) -> {
                    output.accept(Items.SUGAR);
                    output.accept(Items.REDSTONE);
                })
                .build());
    }
}
