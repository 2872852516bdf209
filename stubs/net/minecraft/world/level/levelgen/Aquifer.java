// Stand-in for Minecraft's Aquifer: the real game is not available here.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

/** Where fluids fill the terrain's empty space. */
public interface Aquifer {
    /** Picks the fluid that fills an empty position. */
    @FunctionalInterface
    interface FluidPicker {
        FluidStatus computeFluid(int x, int y, int z);
    }

    /** A fluid that fills everything below {@code fluidLevel}. */
    record FluidStatus(int fluidLevel, BlockState fluidType) {
        /** The fluid at height y, or air at and above the fluid level. */
        public BlockState at(int y) {
            return y < fluidLevel ? fluidType : net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
        }
    }
}
