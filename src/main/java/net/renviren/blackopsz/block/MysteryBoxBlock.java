/*
 * Places a directional mystery box whose state, timing and reward live in MysteryBoxBlockEntity.
 * Placement turns its front toward the placer, and a ticker is handed out for the box's own entity
 * type on both sides. A server-side right-click asks the entity to interact and shows any message
 * it returns on the action bar. The block draws no model of its own and leaves that to a block
 * entity renderer.
 */
package net.renviren.blackopsz.block;

import net.renviren.blackopsz.blockentity.ModBlockEntities;
import net.renviren.blackopsz.blockentity.MysteryBoxBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class MysteryBoxBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public MysteryBoxBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only a fallback, since placement replaces it.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Turns the front toward the placer: a player with yaw 90 faces west, so the box gets
        // EAST, as MysteryBoxTest checks.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MysteryBoxBlockEntity(pos, state);
    }

    /**
     * Ticks on both sides: the client eases the lid itself, and the server drives the roll.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Any other entity type gets no ticker and so never ticks.
        if (blockEntityType != ModBlockEntities.MYSTERY_BOX.get()) {
            return null;
        }
        return (tickLevel, pos, tickState, blockEntity) ->
                MysteryBoxBlockEntity.tick(tickLevel, pos, tickState, (MysteryBoxBlockEntity) blockEntity);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // No baked model is drawn, so without the renderer registered in ClientModEvents the box
        // would be invisible.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The server acts only for a server player at a position that still holds a box entity;
        // the client side does nothing but report success.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof MysteryBoxBlockEntity box) {
            Component message = box.interact(serverPlayer).message();
            // A null message means the interaction has nothing to tell, and true puts the text on
            // the action bar rather than in chat.
            if (message != null) {
                serverPlayer.displayClientMessage(message, true);
            }
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
