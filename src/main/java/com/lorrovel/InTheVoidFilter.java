/*
 * Lets a placed feature appear only in the mod's void dimension, judged by the level's dimension
 * key alone.
 */
package com.lorrovel;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementFilter;

/**
 * Placement filter that only passes in The Void dimension.
 */
public class InTheVoidFilter implements PlacementFilter {
    /**
     * The filter holds no state, so one shared instance serves every decode.
     */
    private static final InTheVoidFilter INSTANCE = new InTheVoidFilter();

    public static final MapCodec<InTheVoidFilter> CODEC
            = MapCodec.unit(() -> INSTANCE);

    @Override
    public boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos origin) {
        // Position and random are ignored: every origin in that dimension passes.
        return context.getLevel().getLevel().dimension() == ModDimensions.THE_VOID;
    }

    @Override
    public MapCodec<InTheVoidFilter> codec() {
        return CODEC;
    }
}
