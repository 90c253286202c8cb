// Stand-in for the game itself (Minecraft 1.21.1 with NeoForge 21.1, single player): loads one mod
// in NeoForge's order, then runs one server level, its client level, and a player in each.
package standin;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Host {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final MinecraftServer server = new MinecraftServer();
    public final Map<String, CompoundTag> dataFolder = new HashMap<>();
    public final ServerLevel level = new ServerLevel(42L, dataFolder);
    public final ClientLevel clientLevel = new ClientLevel(42L);
    public final Minecraft minecraft = new Minecraft(GUI_WIDTH, GUI_HEIGHT, server);
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers;
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers;
    public final BlockEntityRendererProvider.Context rendererContext = new BlockEntityRendererProvider.Context(new ItemRenderer());
    public final LocalPlayer clientPlayer;
    public final ServerPlayer player;

    /** Starts the game with the given mod beside other mods, whose items (id to item) load first. */
    public Host(Class<?> modClass, List<String> otherMods, Map<String, Item> otherModItems) {
        String modId = modClass.getAnnotation(Mod.class).value();
        List<String> mods = new ArrayList<>(List.of("minecraft", "neoforge", modId));
        mods.addAll(otherMods);
        new ModList(mods);
        List.of(Blocks.AIR, Items.AIR, CreativeModeTabs.INGREDIENTS);
        otherModItems.forEach((id, item) -> Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), item));

        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        // Posts RegisterEvent for these four registries only, while NeoForge posts one for every
        // registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        guiLayers = modBus.post(new RegisterGuiLayersEvent()).getLayers();
        blockEntityRenderers = modBus.post(new EntityRenderersEvent.RegisterRenderers()).getBlockEntityRenderers();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, key));
        }

        clientPlayer = new LocalPlayer(clientLevel, uuid("Player"));
        clientLevel.addFreshEntity(clientPlayer);
        minecraft.level = clientLevel;
        minecraft.player = clientPlayer;
        // Only this first player has a client side; players added later by join exist on the
        // server alone.
        player = join("Player");
    }

    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public ServerPlayer join(String name) {
        ServerPlayer joined = new ServerPlayer(level, uuid(name));
        server.getPlayerList().placeNewPlayer(joined);
        return joined;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Server level, then client level, each told time remains; the game runs them on
            // separate threads.
            level.tick(() -> true);
            clientLevel.tick(() -> true);
            clientPlayer.setAbsorptionAmount(player.getAbsorptionAmount()); // as synced entity data
        }
    }

    public void loadChunk(ChunkPos pos) {
        // Only posts the event with a fresh ChunkAccess; nothing is added to the level here.
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(level, new ChunkAccess(pos)));
    }

    /** A POI type of the game's; the villagers' ones carry the VILLAGE tag. */
    public static Holder<PoiType> poiType(String name) {
        // Only home, meeting and armorer get VILLAGE here, while the game's tag also holds the
        // other job-site types.
        return new Holder.Reference<>(new PoiType(1, 1), Set.of("home", "meeting", "armorer").contains(name) ? Set.of(PoiTypeTags.VILLAGE) : Set.of());
    }

    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    public void place(Player placer, BlockPos pos, Block block) {
        // Places with an empty hand and a top-face hit at the centre, while the game goes through
        // the held item.
        level.setBlockAndUpdate(pos, block.getStateForPlacement(new BlockPlaceContext(placer, InteractionHand.MAIN_HAND, ItemStack.EMPTY, hit(pos))));
    }

    /** A right-click with an empty hand: on the client first (its own player only), then on the server. */
    public InteractionResult use(ServerPlayer user, BlockPos pos) {
        if (user.getUUID().equals(clientPlayer.getUUID())) {
            level.getBlockState(pos).useWithoutItem(clientLevel, clientPlayer, hit(pos));
        }
        return level.getBlockState(pos).useWithoutItem(level, user, hit(pos));
    }

    public BufferedImage drawFrame(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(GUI_WIDTH, GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        // Draws only the mod's layers, with no vanilla HUD beneath them.
        guiLayers.values().forEach(layer -> layer.render(graphics, DeltaTracker.ONE));
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, mouseX, mouseY, 1.0F);
        }
        graphics.flush();
        return image;
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void renderBlockEntity(BlockPos pos, float partialTick) {
        // Builds a new renderer on each call and gives it a vertex consumer with no overrides, so
        // no geometry is kept.
        T blockEntity = (T) level.getBlockEntity(pos);
        ((BlockEntityRendererProvider<T>) blockEntityRenderers.get(blockEntity.getType())).create(rendererContext)
                .render(blockEntity, partialTick, new PoseStack(), renderType -> new VertexConsumer() {
                }, 0xF000F0, 0xA0000);
    }
}
