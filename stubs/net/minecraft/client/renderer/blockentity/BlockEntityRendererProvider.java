// Stand-in for Minecraft's BlockEntityRendererProvider.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer;
        private final Map<ModelLayerLocation, ModelPart> bakedLayers = new HashMap<>();

        public Context(ItemRenderer itemRenderer) {
            this.itemRenderer = itemRenderer;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }

        /**
         * Every layer bakes to the same bottom, lid and lock part, cached per layer. Minecraft
         * bakes each layer's own registered model.
         */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return bakedLayers.computeIfAbsent(layer, ignored -> new ModelPart(Map.of(
                    "bottom", new ModelPart(Map.of()), "lid", new ModelPart(Map.of()), "lock", new ModelPart(Map.of()))));
        }
    }
}
