// Stand-in for Minecraft's TripWireBlock: the real game is not available here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class TripWireBlock extends Block {
    public static final BooleanProperty ATTACHED = BlockStateProperties.ATTACHED;
    public static final BooleanProperty NORTH = CrossCollisionBlock.NORTH;
    public static final BooleanProperty EAST = CrossCollisionBlock.EAST;
    public static final BooleanProperty SOUTH = CrossCollisionBlock.SOUTH;
    public static final BooleanProperty WEST = CrossCollisionBlock.WEST;

    public TripWireBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(ATTACHED, false)
                .setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false).setValue(WEST, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // POWERED and DISARMED, which Minecraft's tripwire also has, are not registered in this
        // stub.
        builder.add(ATTACHED, NORTH, EAST, SOUTH, WEST);
    }
}
