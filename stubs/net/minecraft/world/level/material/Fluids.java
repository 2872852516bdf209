// Stand-in for Minecraft's Fluids: the real game is not available here.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** The vanilla fluids, registered under "minecraft:<name>". */
public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Empty());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new Flowing(true));
    public static final FlowingFluid WATER = register("water", new Vanilla(true));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new Flowing(false));
    public static final FlowingFluid LAVA = register("lava", new Vanilla(false));

    private Fluids() {
    }

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, name, fluid);
    }

    private static final class Empty extends Fluid {
        @Override
        public Item getBucket() {
            return Items.AIR;
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        public int getAmount(FluidState state) {
            return 0;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }

        @Override
        protected boolean isEmpty() {
            return true;
        }
    }

    /** Water or lava; the flowing form adds LEVEL to its states. */
    private static class Vanilla extends FlowingFluid {
        private final boolean water;

        Vanilla(boolean water) {
            this.water = water;
        }

        @Override
        public Fluid getFlowing() {
            return water ? FLOWING_WATER : FLOWING_LAVA;
        }

        @Override
        public Fluid getSource() {
            return water ? WATER : LAVA;
        }

        @Override
        public Item getBucket() {
            // Gives air for both water and lava, while Minecraft gives the water bucket for water
            // and the lava bucket for lava.
            return Items.AIR;
        }

        @Override
        public boolean isSource(FluidState state) {
            return true;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            // Ignores the state, so the block always keeps its default LEVEL; Minecraft sets the
            // block's LEVEL from the state's legacy level.
            return (water ? Blocks.WATER : Blocks.LAVA).defaultBlockState();
        }
    }

    private static final class Flowing extends Vanilla {
        Flowing(boolean water) {
            super(water);
        }

        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            builder.add(LEVEL);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }
}
