/*
 * Draws the mystery box as a double chest whose two halves share one lid angle, with a spinning,
 * bobbing item floating above it. render first calls renderChest, which turns the pose to the
 * block's facing and draws each half through renderHalf. It then picks the item to show: a new
 * preview from MysteryBoxManager on every frame while the entity is SPINNING, or else the entity's
 * stored render stack. The model parts are baked once in the constructor, and their xRot is set
 * again before every draw, so the parts keep whatever angle was set last.
 */
package net.renviren.blackopsz.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.renviren.blackopsz.block.MysteryBoxBlock;
import net.renviren.blackopsz.blockentity.MysteryBoxBlockEntity;
import net.renviren.blackopsz.mysterybox.MysteryBoxManager;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class MysteryBoxRenderer implements BlockEntityRenderer<MysteryBoxBlockEntity> {
    private static final Material CHEST_LEFT_MATERIAL = new Material(
        Sheets.CHEST_SHEET,
        ResourceLocation.withDefaultNamespace("entity/chest/normal_left")
    );
    private static final Material CHEST_RIGHT_MATERIAL = new Material(
        Sheets.CHEST_SHEET,
        ResourceLocation.withDefaultNamespace("entity/chest/normal_right")
    );

    private final ItemRenderer itemRenderer;
    private final ModelPart leftLid;
    private final ModelPart leftBottom;
    private final ModelPart leftLock;
    private final ModelPart rightLid;
    private final ModelPart rightBottom;
    private final ModelPart rightLock;

    /**
     * Bakes the left and right double-chest layers once and keeps their bottom, lid and lock
     * children, which renderHalf then reuses for every box.
     */
    public MysteryBoxRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
        ModelPart leftChestModel = context.bakeLayer(ModelLayers.DOUBLE_CHEST_LEFT);
        this.leftBottom = leftChestModel.getChild("bottom");
        this.leftLid = leftChestModel.getChild("lid");
        this.leftLock = leftChestModel.getChild("lock");
        ModelPart rightChestModel = context.bakeLayer(ModelLayers.DOUBLE_CHEST_RIGHT);
        this.rightBottom = rightChestModel.getChild("bottom");
        this.rightLid = rightChestModel.getChild("lid");
        this.rightLock = rightChestModel.getChild("lock");
    }

    public void render(MysteryBoxBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.renderChest(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        ItemStack renderStack = blockEntity.getState() == MysteryBoxBlockEntity.State.SPINNING
            ? MysteryBoxManager.createVisualPreview(blockEntity.getLevel(), blockEntity.getBlockPos())
            : blockEntity.getRenderStack();
        if (!renderStack.isEmpty()) {
            // Age is the game time in ticks plus the partial tick, so the motion is smooth between
            // ticks. A null level gives 0, which leaves only partialTick to drive the motion.
            float age = (blockEntity.getLevel() == null ? 0.0F : blockEntity.getLevel().getGameTime()) + partialTick;
            // Sine bob swings 0.05 around 0.12, so the item sits between 0.07 and 0.17 above the
            // 1.18 base, e.g. sin = 1 gives 0.17.
            float bob = 0.12F + Mth.sin(age * 0.15F) * 0.05F;
            // Four degrees per tick wrapped to one turn, e.g. age 100 gives 400 % 360 = 40
            // degrees.
            float rotation = age * 4.0F % 360.0F;
            // The push and pop keep this translate, rotation and scale from reaching anything
            // drawn after the item.
            poseStack.pushPose();
            poseStack.translate(0.5F, 1.18F + bob, 0.5F);
            poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
            poseStack.scale(0.85F, 0.85F, 0.85F);
            this.itemRenderer.renderStatic(renderStack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), 0);
            poseStack.popPose();
        }
    }

    private void renderChest(MysteryBoxBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Inverts and cubes the open amount so the lid eases out: an input of 0.5 gives 1 - 0.5³ =
        // 0.875, so the lid moves fast at first and slows near fully open.
        float openness = 1.0F - blockEntity.getOpenNess(partialTick);
        openness = 1.0F - openness * openness * openness;
        poseStack.pushPose();
        // Translating to the block centre, rotating, then translating back makes the facing
        // rotation pivot on the centre and not on the block corner.
        poseStack.translate(0.5F, 0.5F, 0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(-blockEntity.getBlockState().getValue(MysteryBoxBlock.FACING).toYRot()));
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        // Halves are shifted half a block left and right on the local x axis, so the pair
        // straddles the block and both halves share the same openness.
        this.renderHalf(poseStack, bufferSource, packedLight, packedOverlay, -0.5F, CHEST_LEFT_MATERIAL, this.leftLid, this.leftLock, this.leftBottom, openness);
        this.renderHalf(poseStack, bufferSource, packedLight, packedOverlay, 0.5F, CHEST_RIGHT_MATERIAL, this.rightLid, this.rightLock, this.rightBottom, openness);
        poseStack.popPose();
    }

    private void renderHalf(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay, float xOffset, Material material, ModelPart lid, ModelPart lock, ModelPart bottom, float openness) {
        poseStack.pushPose();
        poseStack.translate(xOffset, 0.0F, 0.0F);
        VertexConsumer consumer = material.buffer(bufferSource, RenderType::entityCutout);
        // 1.5707964 radians is a quarter turn, so the lid angle runs from 0 when closed to minus a
        // quarter turn when fully open.
        lid.xRot = -(openness * 1.5707964F);
        // The lock copies the lid angle so it swings with the lid.
        lock.xRot = lid.xRot;
        lid.render(poseStack, consumer, packedLight, packedOverlay);
        lock.render(poseStack, consumer, packedLight, packedOverlay);
        bottom.render(poseStack, consumer, packedLight, packedOverlay);
        poseStack.popPose();
    }

    public AABB getRenderBoundingBox(MysteryBoxBlockEntity blockEntity) {
        // Grows the one-block box by 1.5 on every side into a 4×4×4 region centred on the block.
        // That region covers the chest halves drawn past the block edges and the item floating
        // above.
        return new AABB(blockEntity.getBlockPos()).inflate(1.5D, 1.5D, 1.5D);
    }
}
