/*
 * Runs a mystery box that costs points and moves through four states. A player's interaction
 * spends points and fixes the reward at once. The tick method then moves the box from idle through
 * opening and spinning to ready, and a second interaction by the same player claims the reward.
 * While the box spins, a random preview item replaces the displayed one every few ticks, and the
 * lid eases open or shut on both sides. Each state change calls sync, which marks the entity for
 * saving and sends its saved tag to clients, so the save and load methods also serve as the
 * network format.
 */
package net.renviren.blackopsz.blockentity;

import java.util.Optional;
import java.util.UUID;

import net.renviren.blackopsz.mysterybox.MysteryBoxManager;
import net.renviren.blackopsz.points.PointsManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LidBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MysteryBoxBlockEntity extends BlockEntity implements LidBlockEntity {
    private static final String STATE_TAG = "state";
    private static final String OWNER_TAG = "owner";
    private static final String DISPLAY_ITEM_TAG = "display_item";
    private static final String REWARD_ITEM_TAG = "reward_item";
    private static final String OPENING_END_TAG = "opening_end";
    private static final String SPIN_END_TAG = "spin_end";
    private static final String READY_EXPIRE_TAG = "ready_expire";
    private static final String INTERACTION_COOLDOWN_TAG = "interaction_cooldown";

    /**
     * Durations are in game ticks. A roll started at tick 1000 opens until 1020 and spins until
     * 1092. Once ready at 1092, it expires at 1292 if nobody claims it.
     */
    private static final int OPENING_DURATION_TICKS = 20;
    private static final int SPIN_DURATION_TICKS = 72;
    /**
     * The preview changes on game times divisible by 3, so a 72-tick spin gets about 24 swaps.
     */
    private static final int DISPLAY_REFRESH_TICKS = 3;
    private static final int READY_TIMEOUT_TICKS = 200;
    /**
     * The cooldown applies to every click, including refused ones.
     */
    private static final int INTERACTION_COOLDOWN_TICKS = 12;

    private State state = State.IDLE;
    /**
     * Set while a roll runs or waits to be claimed; only this player can claim the reward.
     */
    private UUID ownerUuid;
    private ItemStack displayItem = ItemStack.EMPTY;
    private ItemStack rewardItem = ItemStack.EMPTY;
    /**
     * Deadlines are absolute game times, and reset sets them to zero when no roll is running.
     */
    private long openingEndTick;
    private long spinEndTick;
    private long readyExpireTick;
    /**
     * Reset never clears this, so the cooldown outlasts a finished roll.
     */
    private long interactionCooldownUntilTick;
    /**
     * Values for the lid animation, kept on each side and never saved.
     */
    private float openProgress;
    private float openProgressOld;

    public MysteryBoxBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.MYSTERY_BOX.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MysteryBoxBlockEntity box) {
        // Runs on both sides. The lid closes a quarter of the remaining gap each tick, so opening
        // from 0 gives 0.25, then 0.4375, then 0.578.
        box.openProgressOld = box.openProgress;
        float targetOpen = box.state == State.IDLE ? 0.0F : 1.0F;
        box.openProgress += (targetOpen - box.openProgress) * 0.25F;

        // Everything below changes game state, so it runs only on the server; clients see the
        // result through sync.
        if (level.isClientSide) {
            return;
        }

        long gameTime = level.getGameTime();

        // Each branch returns early, so a box advances at most one state per tick.
        if (box.state == State.OPENING) {
            if (gameTime >= box.openingEndTick) {
                box.state = State.SPINNING;
                box.displayItem = MysteryBoxManager.createPreviewStack(level.random);
                box.sync();
                level.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 0.65F, 1.25F);
            }
            return;
        }

        if (box.state == State.SPINNING) {
            if (gameTime >= box.spinEndTick) {
                box.finishRoll();
                level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.BLOCKS, 0.85F, 1.1F);
            } else if (gameTime % DISPLAY_REFRESH_TICKS == 0) {
                box.displayItem = MysteryBoxManager.createPreviewStack(level.random);
                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_HAT.value(), SoundSource.BLOCKS, 0.25F, 1.7F);
                box.sync();
            }
            return;
        }

        // Once the claim window passes, an unclaimed reward is cleared and the box goes back to
        // idle.
        if (box.state == State.READY && gameTime >= box.readyExpireTick) {
            box.reset();
            level.playSound(null, pos, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.75F, 0.8F);
        }
    }

    /**
     * Handles a player's use on the server and returns an outcome for the caller to report.
     */
    public ActionResult interact(ServerPlayer player) {
        Level level = this.level;
        if (level == null) {
            return ActionResult.message("mystery_box.blackopsz.empty");
        }

        // Clicks inside the cooldown window change nothing and only get a message.
        if (level.getGameTime() < interactionCooldownUntilTick) {
            return ActionResult.message("mystery_box.blackopsz.cooldown");
        }

        // The cooldown is set before the state checks, so even a refused click restarts it.
        interactionCooldownUntilTick = level.getGameTime() + INTERACTION_COOLDOWN_TICKS;

        if (state == State.IDLE) {
            return startRoll(player);
        }

        // The owner gets the spinning notice; any other player is told the box is busy.
        if (state == State.OPENING || state == State.SPINNING) {
            if (!player.getUUID().equals(ownerUuid)) {
                return ActionResult.message("mystery_box.blackopsz.busy");
            }
            return ActionResult.message("mystery_box.blackopsz.spinning");
        }

        // Only the READY state reaches this point, and only the owner may claim.
        if (!player.getUUID().equals(ownerUuid)) {
            return ActionResult.message("mystery_box.blackopsz.locked");
        }

        // Fresh copies go to the inventory and to the drop, so the stack returned keeps its full
        // count.
        ItemStack reward = rewardItem.copy();
        // A ready box with no stored reward, such as one loaded from a tag without it, is cleared
        // without paying out.
        if (reward.isEmpty()) {
            reset();
            return ActionResult.message("mystery_box.blackopsz.empty");
        }

        // If the item does not fit in the inventory, it is dropped by the player instead.
        if (!player.addItem(reward.copy())) {
            player.drop(reward.copy(), false);
        }
        reset();
        return ActionResult.reward(reward);
    }

    public State getState() {
        return state;
    }

    /**
     * Nothing is shown until spinning starts; during the spin this is the current preview, and
     * once ready it is the reward copy.
     */
    public ItemStack getRenderStack() {
        return state == State.IDLE || state == State.OPENING ? ItemStack.EMPTY : displayItem;
    }

    public float getOpenNess(float partialTicks) {
        // Blends the previous and current tick values for smooth rendering; with old 0.25, new
        // 0.4375 and partialTicks 0.5 it gives 0.34375.
        return this.openProgressOld + (this.openProgress - this.openProgressOld) * partialTicks;
    }

    private ActionResult startRoll(ServerPlayer player) {
        // The reward is chosen before points are charged, so an empty reward pool costs nothing,
        // and the spin only animates an outcome already fixed here.
        Optional<ItemStack> reward = MysteryBoxManager.createReward(player.getRandom());
        if (reward.isEmpty()) {
            return ActionResult.message("mystery_box.blackopsz.empty");
        }
        if (!PointsManager.trySpendPoints(player, MysteryBoxManager.COST)) {
            return ActionResult.message("points.blackopsz.not_enough", MysteryBoxManager.COST);
        }

        this.state = State.OPENING;
        this.ownerUuid = player.getUUID();
        this.rewardItem = reward.get();
        this.displayItem = ItemStack.EMPTY;
        // The level is non-null here because interact checked it before calling.
        this.openingEndTick = level.getGameTime() + OPENING_DURATION_TICKS;
        this.spinEndTick = this.openingEndTick + SPIN_DURATION_TICKS;
        this.readyExpireTick = 0L;
        sync();
        level.playSound(null, worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.9F, 1.0F);
        return ActionResult.started();
    }

    private void finishRoll() {
        Level level = this.level;
        if (level == null) {
            reset();
            return;
        }

        state = State.READY;
        // The display switches to a copy of the reward, and the claim window starts.
        displayItem = rewardItem.copy();
        readyExpireTick = level.getGameTime() + READY_TIMEOUT_TICKS;
        sync();
    }

    private void reset() {
        // Both expiry and claim use this to return the box to idle and tell clients.
        state = State.IDLE;
        ownerUuid = null;
        displayItem = ItemStack.EMPTY;
        rewardItem = ItemStack.EMPTY;
        openingEndTick = 0L;
        spinEndTick = 0L;
        readyExpireTick = 0L;
        sync();
    }

    private void sync() {
        // Marks the entity for saving. Flag 3 updates neighbours and notifies clients, which makes
        // the server send this entity's update packet to clients watching it.
        setChanged();
        Level level = this.level;
        if (level != null) {
            BlockState blockState = getBlockState();
            level.sendBlockUpdated(worldPosition, blockState, blockState, 3);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing or unknown state string loads as IDLE, and missing longs read as 0.
        state = State.fromId(tag.getString(STATE_TAG));
        ownerUuid = tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : null;
        displayItem = tag.contains(DISPLAY_ITEM_TAG)
                ? ItemStack.parseOptional(registries, tag.getCompound(DISPLAY_ITEM_TAG))
                : ItemStack.EMPTY;
        rewardItem = tag.contains(REWARD_ITEM_TAG)
                ? ItemStack.parseOptional(registries, tag.getCompound(REWARD_ITEM_TAG))
                : ItemStack.EMPTY;
        openingEndTick = tag.getLong(OPENING_END_TAG);
        spinEndTick = tag.getLong(SPIN_END_TAG);
        readyExpireTick = tag.getLong(READY_EXPIRE_TAG);
        interactionCooldownUntilTick = tag.getLong(INTERACTION_COOLDOWN_TAG);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // A null owner and empty stacks are left out, and loading turns them back into null and
        // empty.
        tag.putString(STATE_TAG, state.id);
        if (ownerUuid != null) {
            tag.putUUID(OWNER_TAG, ownerUuid);
        }
        if (!displayItem.isEmpty()) {
            tag.put(DISPLAY_ITEM_TAG, displayItem.saveOptional(registries));
        }
        if (!rewardItem.isEmpty()) {
            tag.put(REWARD_ITEM_TAG, rewardItem.saveOptional(registries));
        }
        tag.putLong(OPENING_END_TAG, openingEndTick);
        tag.putLong(SPIN_END_TAG, spinEndTick);
        tag.putLong(READY_EXPIRE_TAG, readyExpireTick);
        tag.putLong(INTERACTION_COOLDOWN_TAG, interactionCooldownUntilTick);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the whole saved tag, owner and reward included, so they mirror the
        // server's state for rendering.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * The type decides which fields matter: message is null except for MESSAGE, and reward is
     * empty except for REWARDED.
     */
    public record ActionResult(Type type, Component message, ItemStack reward) {
        public static ActionResult started() {
            return new ActionResult(Type.STARTED, null, ItemStack.EMPTY);
        }

        public static ActionResult reward(ItemStack reward) {
            return new ActionResult(Type.REWARDED, null, reward);
        }

        /**
         * The arguments fill the translation's placeholders, such as the cost in the
         * not-enough-points message.
         */
        public static ActionResult message(String key, Object... args) {
            return new ActionResult(Type.MESSAGE, Component.translatable(key, args), ItemStack.EMPTY);
        }
    }

    public enum Type {
        STARTED,
        REWARDED,
        MESSAGE
    }

    /**
     * Each id is the string saved in the tag, so changing one makes existing boxes load as IDLE.
     */
    public enum State {
        IDLE("idle"),
        OPENING("opening"),
        SPINNING("spinning"),
        READY("ready");

        private final String id;

        State(String id) {
            this.id = id;
        }

        public static State fromId(String id) {
            for (State value : values()) {
                if (value.id.equals(id)) {
                    return value;
                }
            }
            return IDLE;
        }
    }
}
