/*
 * Makes the perk machine a plain block whose right-click opens the perk screen on the client side.
 * On the server the click is only reported as handled, so the click itself buys nothing.
 */
package net.renviren.blackopsz.block;

import net.renviren.blackopsz.client.ClientModEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class PerkMachineBlock extends Block {
    public PerkMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The client test keeps a dedicated server from ever loading the screen classes.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide) {
            ClientModEvents.openPerkMachineScreen();
        }
        // Gives the same result as the mystery box: SUCCESS on the client, CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
