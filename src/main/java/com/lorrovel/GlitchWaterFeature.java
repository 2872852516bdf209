/*
 * A world-generation feature with no settings that turns water sources near the placement point
 * into glitch fluid sources, in the void dimension only. It checks every cell of a ball of random
 * radius and skips about a quarter of them at random. It reports whether any block changed.
 */
package com.lorrovel;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Glitches the water in a ragged ball around the origin, in The Void only: water source
 * blocks become Glitch Fluid.
 */
public record GlitchWaterFeature() implements Feature {

    /**
     * A unit codec reads no settings, so decoding always yields a new empty record.
     */
    public static final MapCodec<GlitchWaterFeature> CODEC = MapCodec.unit(GlitchWaterFeature::new);

    @Override
    public MapCodec<GlitchWaterFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos pos) {
        // only glitch water within the void dimension
        if (level.getLevel().dimension() != ModDimensions.THE_VOID) {
            return false;
        }

        BlockState glitched = ModFluids.GLITCH_FLUID.getSource(false).createLegacyBlock();
        // Radius 3, 4 or 5; with 5, cells up to a squared distance of 25 are kept.
        int radius = 3 + random.nextInt(3);
        boolean changed = false;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) {
                        continue;
                    }
                    // ragged edges, like the corruption
                    if (random.nextFloat() < 0.25f) {
                        continue;
                    }
                    BlockPos target = pos.offset(dx, dy, dz);
                    BlockState state = level.getBlockState(target);
                    // Flowing water and all other blocks stay; UPDATE_CLIENTS sends the change to
                    // clients without neighbour updates.
                    if (state.is(Blocks.WATER) && state.getFluidState().isSource()) {
                        level.setBlock(target, glitched, Block.UPDATE_CLIENTS);
                        changed = true;
                    }
                }
            }
        }
        // False when no water source was reached, including when every cell was skipped.
        return changed;
    }
}
