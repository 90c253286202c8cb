// Stand-in for Minecraft's PoiTypeTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;

public class PoiTypeTags {
    public static final TagKey<PoiType> VILLAGE = TagKey.create(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("point_of_interest_type")),
            ResourceLocation.withDefaultNamespace("village"));
}
