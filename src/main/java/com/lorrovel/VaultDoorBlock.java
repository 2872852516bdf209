/*
 * Makes a door with the iron block set type whose state never reacts to neighbouring blocks. The
 * empty neighborChanged override replaces DoorBlock's handling, so redstone power beside it never
 * opens or closes it.
 */
package com.lorrovel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.redstone.Orientation;

import org.jspecify.annotations.Nullable;

/**
 * An iron door that ignores redstone: neighbour changes do nothing.
 */
public class VaultDoorBlock extends DoorBlock {

    public VaultDoorBlock(BlockBehaviour.Properties properties) {
        super(BlockSetType.IRON, properties);
    }

    /**
     * Left empty on purpose: no power check or state update runs when a neighbour changes.
     */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
    }
}
