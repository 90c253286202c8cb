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

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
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
import net.minecraft.world.level.block.state.BlockState;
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
    public static final int GUI_WIDTH = 320;
    public static final int GUI_HEIGHT = 240;
    private static final Set<String> VILLAGE_POI_TYPES = Set.of("home", "meeting", "armorer", "farmer", "librarian");

    public final IEventBus modBus = BusBuilder.builder().build();
    public final MinecraftServer server = new MinecraftServer();
    /** The world's data folder: saved data by name. */
    public final Map<String, CompoundTag> dataFolder = new HashMap<>();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers;
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers;
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final BlockEntityRendererProvider.Context rendererContext = new BlockEntityRendererProvider.Context(itemRenderer);
    public final ServerLevel level;
    public final ClientLevel clientLevel;
    public final Minecraft minecraft;
    public final LocalPlayer clientPlayer;
    public final ServerPlayer player;
    private final Map<String, Holder<PoiType>> poiTypes = new HashMap<>();

    /**
     * Starts the game with the mod whose @Mod class is given, beside the other mods named, whose
     * items (by id, such as "tacz:ak47") are registered before the mod loads.
     */
    public Host(Class<?> modClass, List<String> otherMods, Map<String, Item> otherModItems) throws ReflectiveOperationException {
        String modId = modClass.getAnnotation(Mod.class).value();
        List<String> mods = new ArrayList<>(List.of("minecraft", "neoforge", modId));
        mods.addAll(otherMods);
        new ModList(mods);
        bootstrapVanilla();
        otherModItems.forEach((id, item) -> Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), item));

        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId, modBus));
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        guiLayers = modBus.post(new RegisterGuiLayersEvent()).getLayers();
        blockEntityRenderers = modBus.post(new EntityRenderersEvent.RegisterRenderers()).getBlockEntityRenderers();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, RegistryAccess.EMPTY));
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, key));
        }

        level = new ServerLevel(server, 42L, dataFolder);
        server.setOverworld(level);
        clientLevel = new ClientLevel(42L);
        minecraft = new Minecraft(new Window(GUI_WIDTH, GUI_HEIGHT), server);
        minecraft.level = clientLevel;
        GameProfile profile = profile("Player");
        clientPlayer = new LocalPlayer(clientLevel, profile);
        clientLevel.addFreshEntity(clientPlayer);
        minecraft.player = clientPlayer;
        player = join(profile);
    }

    private static void bootstrapVanilla() {
        List.of(Blocks.AIR, Items.AIR, CreativeModeTabs.INGREDIENTS);
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    /** A player joins the server; only the first one has this client. */
    public ServerPlayer join(String name) {
        return join(profile(name));
    }

    private ServerPlayer join(GameProfile profile) {
        ServerPlayer joined = new ServerPlayer(server, level, profile);
        server.getPlayerList().placeNewPlayer(joined);
        return joined;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
            clientLevel.tick(() -> true);
        }
    }

    public void loadChunk(ChunkPos pos) {
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(level, new ChunkAccess(pos)));
    }

    /** A POI type of the game's; the villagers' ones carry the VILLAGE tag. */
    public Holder<PoiType> poiType(String name) {
        return poiTypes.computeIfAbsent(name, ignored -> new Holder.Reference<>(new PoiType(1, 1),
                VILLAGE_POI_TYPES.contains(name) ? Set.of(PoiTypeTags.VILLAGE) : Set.of()));
    }

    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    /** The player places the block at pos, in the state the block chooses for that player. */
    public void place(Player placer, BlockPos pos, Block block) {
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(placer, InteractionHand.MAIN_HAND, new ItemStack(block), hit(pos)));
        level.setBlockAndUpdate(pos, state);
    }

    /** A right-click with an empty hand: on the client first (local player only), then on the server. */
    public InteractionResult use(ServerPlayer user, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (user.getUUID().equals(clientPlayer.getUUID())) {
            state.useWithoutItem(clientLevel, clientPlayer, hit(pos));
        }
        return state.useWithoutItem(level, user, hit(pos));
    }

    /** One GUI frame: every GUI layer, then the open screen with the mouse at the given point. */
    public BufferedImage drawFrame(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(GUI_WIDTH, GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        guiLayers.values().forEach(layer -> layer.render(graphics, DeltaTracker.ONE));
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, mouseX, mouseY, 1.0F);
        }
        return image;
    }

    /** Renders the block entity at pos with its registered renderer, drawing nothing. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void renderBlockEntity(BlockPos pos, float partialTick) {
        T blockEntity = (T) level.getBlockEntity(pos);
        BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) blockEntityRenderers.get(blockEntity.getType());
        BlockEntityRenderer<T> renderer = provider.create(rendererContext);
        renderer.render(blockEntity, partialTick, new PoseStack(), renderType -> new VertexConsumer() {
        }, 0xF000F0, 0xA0000);
    }
}
