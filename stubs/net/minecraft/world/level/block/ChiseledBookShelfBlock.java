// Stand-in for Minecraft's ChiseledBookShelfBlock: the real game is not available here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class ChiseledBookShelfBlock extends HorizontalDirectionalBlock {
    public ChiseledBookShelfBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only FACING is registered here; Minecraft's bookshelf also has six slot-occupied
        // booleans.
        builder.add(FACING);
    }
}
