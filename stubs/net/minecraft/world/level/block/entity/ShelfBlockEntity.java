// Stand-in for Minecraft's ShelfBlockEntity: the real game is not available here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A shelf's block entity. */
public class ShelfBlockEntity extends BlockEntity {
    public ShelfBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityTypes.SHELF, pos, state);
    }
}
