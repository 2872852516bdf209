package com.lorrovel;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Corrupts the natural ground and trees in a ragged ball around the origin,
 * in The Void only. Ground, stone and sand become their corrupted
 * counterparts, logs and leaves their corrupted wood blocks.
 */
public record CorruptionFeature() implements Feature {

    public static final MapCodec<CorruptionFeature> CODEC = MapCodec.unit(CorruptionFeature::new);

    @Override
    public MapCodec<CorruptionFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos pos) {
        // only corrupt within the void dimension
        if (level.getLevel().dimension() != ModDimensions.THE_VOID) {
            return false;
        }

        // Radius 2 to 4 blocks.
        int radius = 2 + random.nextInt(3);
        boolean changed = false;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) {
                        continue;
                    }
                    // ragged, irregular edges instead of a perfect blob
                    if (random.nextFloat() < 0.25f) {
                        continue;
                    }
                    BlockPos target = pos.offset(dx, dy, dz);
                    BlockState newState = corrupt(level.getBlockState(target));
                    if (newState != null) {
                        level.setBlock(target, newState, Block.UPDATE_CLIENTS);
                        changed = true;
                    }
                }
            }
        }
        // True only if at least one block changed.
        return changed;
    }

    /** Returns the corrupted state for a natural block, or null if it should be left alone. */
    public static BlockState corrupt(BlockState state) {
        // leave the void's own trees alone
        if (RidgedWood.isTreeBlock(state) || ResverdWood.isTreeBlock(state)) {
            return null;
        }

        // straight swaps for the ground materials
        if (state.is(Blocks.GRASS_BLOCK)) {
            return ModBlocks.CORRUPTED_GRASS_BLOCK.defaultBlockState();
        }
        if (state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.PODZOL) || state.is(Blocks.ROOTED_DIRT)) {
            return ModBlocks.CORRUPTED_DIRT.defaultBlockState();
        }
        if (state.is(BlockTags.BASE_STONE_OVERWORLD)) {
            return ModBlocks.CORRUPTED_STONE.defaultBlockState();
        }
        if (state.is(Blocks.SAND) || state.is(Blocks.RED_SAND)) {
            return ModBlocks.CORRUPTED_SAND.defaultBlockState();
        }

        // dedicated corrupted blocks for the wood family
        Block corruptedTree = ModBlocks.corruptedTreeBlock(state.getBlock());
        if (corruptedTree == null && state.is(BlockTags.LOGS) && state.hasProperty(BlockStateProperties.AXIS)) {
            corruptedTree = ModBlocks.CORRUPTED_LOG;
        }
        if (corruptedTree == null && state.is(BlockTags.LEAVES)) {
            corruptedTree = ModBlocks.CORRUPTED_LEAVES;
        }

        if (corruptedTree != null) {
            BlockState corrupted = corruptedTree.defaultBlockState();
            // Copying the axis keeps sideways logs sideways.
            if (state.hasProperty(BlockStateProperties.AXIS)
                    && corrupted.hasProperty(BlockStateProperties.AXIS)) {
                corrupted = corrupted.setValue(BlockStateProperties.AXIS,
                        state.getValue(BlockStateProperties.AXIS));
            }
            return corrupted;
        }
        return null;
    }
}
