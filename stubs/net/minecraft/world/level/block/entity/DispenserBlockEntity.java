// Stand-in for Minecraft's DispenserBlockEntity: the real game is not available here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A dispenser's 9 slots. */
public class DispenserBlockEntity extends RandomizableContainerBlockEntity {
    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityTypes.DISPENSER, pos, state, 9);
    }

    /** A random non-empty slot, or -1 when all are empty. */
    public int getRandomSlot(RandomSource random) {
        int slot = -1;
        int seen = 1;
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty() && random.nextInt(seen++) == 0) {
                slot = i;
            }
        }
        return slot;
    }
}
