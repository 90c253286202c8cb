// Stand-in for Minecraft's ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Only two of Minecraft's many layer constants exist here.
 */
public class ModelLayers {
    public static final ModelLayerLocation DOUBLE_CHEST_LEFT = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("double_chest_left"), "main");
    public static final ModelLayerLocation DOUBLE_CHEST_RIGHT = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("double_chest_right"), "main");
}
