/*
 * Registers the client-only pieces on the mod bus: a points layer and a perk layer, both drawn
 * above all other GUI layers, and the mystery box's block entity renderer. openPerkMachineScreen
 * replaces the current screen with a new perk machine screen.
 */
package net.renviren.blackopsz.client;

import net.renviren.blackopsz.BlackOpsZ;
import net.renviren.blackopsz.blockentity.ModBlockEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Registered on the mod bus only on the client, so a dedicated server never loads these classes.
 */
public class ClientModEvents {

    @SubscribeEvent
    public void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(BlackOpsZ.MOD_ID, "points_hud"), new PointsHUDOverlay());
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(BlackOpsZ.MOD_ID, "perk_hud"), new PerkHUDOverlay());
    }

    @SubscribeEvent
    public void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The box block draws no model, so this renderer is what makes it visible.
        event.registerBlockEntityRenderer(ModBlockEntities.MYSTERY_BOX.get(), MysteryBoxRenderer::new);
    }

    public static void openPerkMachineScreen() {
        Minecraft.getInstance().setScreen(new PerkMachineScreen());
    }
}
