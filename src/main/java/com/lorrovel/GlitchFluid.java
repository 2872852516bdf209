/*
 * Defines a water-like fluid as one base with two forms. The source always holds the full amount,
 * 8. The flowing form takes its amount from its LEVEL property. The base ties both forms to the
 * fluids, bucket and block in ModFluids. It also sets the flow tuning that the vanilla
 * FlowingFluid logic reads: slope search distance, loss per block, tick rate and when the fluid
 * may be replaced.
 */
package com.lorrovel;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Glitch fluid: flows and spreads like water. Its source, flowing form,
 * bucket and block are those of {@link ModFluids}.
 */
public abstract class GlitchFluid extends FlowingFluid {

    @Override
    public Fluid getSource() {
        return ModFluids.GLITCH_FLUID;
    }

    @Override
    public Fluid getFlowing() {
        return ModFluids.FLOWING_GLITCH_FLUID;
    }

    @Override
    public Item getBucket() {
        return ModFluids.GLITCH_FLUID_BUCKET;
    }

    @Override
    public boolean isSame(Fluid fluid) {
        // Source and flowing count as the same fluid, so the flow logic merges them rather than
        // treating them as two liquids.
        return fluid == ModFluids.GLITCH_FLUID || fluid == ModFluids.FLOWING_GLITCH_FLUID;
    }

    @Override
    public BlockState createLegacyBlock(FluidState state) {
        // getLegacyLevel turns the fluid state into the block's LEVEL value, 0 for a source.
        return ModFluids.GLITCH_FLUID_BLOCK.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
    }

    @Override
    protected boolean canConvertToSource(ServerLevel level) {
        // Uses water's game rule, so two sources can form a new one only while that rule is on.
        return level.getGameRules().get(GameRules.WATER_SOURCE_CONVERSION);
    }

    @Override
    protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) {
        // Only a block that has a block entity looks one up, so its drops can use that entity's
        // data.
        BlockEntity blockEntity = state.hasBlockEntity() ? level.getBlockEntity(pos) : null;
        Block.dropResources(state, level, pos, blockEntity);
    }

    @Override
    protected int getSlopeFindDistance(LevelReader level) {
        // Looks up to 4 blocks away for a drop to flow toward, the same as water.
        return 4;
    }

    @Override
    protected int getDropOff(LevelReader level) {
        // Loses one level per block, so a source spreads about 7 blocks over flat ground.
        return 1;
    }

    @Override
    public int getTickDelay(LevelReader level) {
        // Spreads every 5 game ticks.
        return 5;
    }

    @Override
    protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
        // Only a different fluid coming from above can replace it.
        return direction == Direction.DOWN && !isSame(fluid);
    }

    @Override
    protected float getExplosionResistance() {
        return 100.0f;
    }

    @Override
    public Optional<SoundEvent> getPickupSound() {
        return Optional.of(SoundEvents.BUCKET_FILL);
    }

    public static class Source extends GlitchFluid {
        @Override
        public int getAmount(FluidState state) {
            return 8;
        }

        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends GlitchFluid {
        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            // Only the flowing form carries LEVEL, which is why Source reports a fixed amount.
            builder.add(LEVEL);
        }

        @Override
        public int getAmount(FluidState state) {
            return state.getValue(LEVEL);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }
}
