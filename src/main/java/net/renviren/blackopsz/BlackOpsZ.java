/*
 * Entry point of the mod. The constructor hooks the creative tab, item, block and block entity
 * registries to the mod event bus. It adds listeners for network payload registration and for
 * creative tab contents. It places the gameplay event handlers on the game-wide NeoForge bus. When
 * the mod bus fires the payload registration event, it registers one packet that clients send to
 * the server and two that the server sends to clients.
 */
package net.renviren.blackopsz;

import net.renviren.blackopsz.block.ModBlocks;
import net.renviren.blackopsz.blockentity.ModBlockEntities;
import net.renviren.blackopsz.client.ClientModEvents;
import net.renviren.blackopsz.events.PlayerEvents;
import net.renviren.blackopsz.item.ModCreativeModeTabs;
import net.renviren.blackopsz.item.ModItems;
import net.renviren.blackopsz.network.PerkPurchasePacket;
import net.renviren.blackopsz.network.PerksStateSyncPacket;
import net.renviren.blackopsz.network.PointsSyncPacket;
import net.renviren.blackopsz.points.PointsEvents;
import net.renviren.blackopsz.village.VillageInstallationEvents;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(BlackOpsZ.MOD_ID)
public class BlackOpsZ {
    public static final String MOD_ID = "blackopsz";

    public BlackOpsZ(IEventBus modEventBus, ModContainer modContainer) {
        ModCreativeModeTabs.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);

        modEventBus.addListener(this::registerPayloadHandlers);

        // These handlers go on the game-wide bus, so they receive in-game events, while the
        // registries above are tied to the mod bus.
        NeoForge.EVENT_BUS.register(new PlayerEvents());
        NeoForge.EVENT_BUS.register(new PointsEvents());
        NeoForge.EVENT_BUS.register(new VillageInstallationEvents());

        // Client-only listeners are registered only on the client distribution, so a dedicated
        // server never registers them.
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.register(new ClientModEvents());
        }

        modEventBus.addListener(this::addCreative);
    }

    private void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // Each payload below is registered under this mod's namespace.
        PayloadRegistrar registrar = event.registrar(MOD_ID);

        // The server accepts this packet from clients; the two sync packets below travel only from
        // server to client.
        registrar.playToServer(
                PerkPurchasePacket.TYPE,
                PerkPurchasePacket.CODEC,
                PerkPurchasePacket::handle
        );

        registrar.playToClient(
                PointsSyncPacket.TYPE,
                PointsSyncPacket.CODEC,
                PointsSyncPacket::handle
        );

        registrar.playToClient(
                PerksStateSyncPacket.TYPE,
                PerksStateSyncPacket.CODEC,
                PerksStateSyncPacket::handle
        );
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the vanilla Ingredients tab gets the raw item; other tabs are left untouched.
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ModItems.AETHER_RAW);
        }
    }
}
