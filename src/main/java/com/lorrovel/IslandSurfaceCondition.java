package com.lorrovel;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.MaterialRules;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;

/**
 * Condition that passes for blocks at or above the {@code surface}
 * density function's height, lowered by {@link #DEPTH} and raised by the
 * column's surface depth.
 */
public record IslandSurfaceCondition(DensityFunction surface)
        implements MaterialCondition {
    public static final MapCodec<IslandSurfaceCondition> CODEC
            = RecordCodecBuilder.mapCodec(instance -> instance.group(
                    DensityFunction.CODEC.fieldOf("surface").forGetter(IslandSurfaceCondition::surface)
            ).apply(instance, IslandSurfaceCondition::new));

    /// Blocks below the surface where the band starts, before adding the
    /// column's surface depth.
    private static final int DEPTH = 8;

    @Override
    public ConditionEvaluator compile(MaterialRuleContext context) {
        MaterialRules.DensityGetter surface = context.getDensitiesInChunk(this.surface, true);
        return new MaterialRuleContext.LazyYCondition(context) {
            @Override
            protected boolean compute() {
                // Mth.floor rounds down, negatives included. With surface 70.6 and surface depth
                // 4, the threshold is 70 + 4 - 8 = 66, so y 66 and up pass. A larger surface depth
                // raises the threshold, so fewer blocks pass.
                return context.blockY() >= Mth.floor(surface.get()) + context.surfaceDepth() - DEPTH;
            }
        };
    }

    @Override
    public MapCodec<IslandSurfaceCondition> codec() {
        return CODEC;
    }
}
