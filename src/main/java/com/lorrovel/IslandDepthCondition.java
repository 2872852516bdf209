package com.lorrovel;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.MaterialRules;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;

/**
 * Condition on how far a block lies below the {@code surface} density
 * function: always true at {@code toDepth} or deeper, never at
 * {@code fromDepth} or shallower, and in between true with a chance
 * that grows linearly with depth, drawn from a positional random so the
 * result is stable per block.
 */
public record IslandDepthCondition(
        DensityFunction surface,
        Identifier randomName,
        int fromDepth,
        int toDepth
) implements MaterialCondition {
    public static final MapCodec<IslandDepthCondition> CODEC
            = RecordCodecBuilder.mapCodec(instance -> instance.group(
                    DensityFunction.CODEC.fieldOf("surface").forGetter(IslandDepthCondition::surface),
                    Identifier.CODEC.fieldOf("random_name").forGetter(IslandDepthCondition::randomName),
                    Codec.INT.fieldOf("from_depth").forGetter(IslandDepthCondition::fromDepth),
                    Codec.INT.fieldOf("to_depth").forGetter(IslandDepthCondition::toDepth)
            ).apply(instance, IslandDepthCondition::new));

    @Override
    public ConditionEvaluator compile(MaterialRuleContext context) {
        MaterialRules.DensityGetter surface = context.getDensitiesInChunk(this.surface, true);
        // Keyed by randomName. Conditions sharing a name draw the same values per block, while
        // different names draw independently.
        PositionalRandomFactory random = context.getOrCreateRandomFactory(randomName);
        return new MaterialRuleContext.LazyYCondition(context) {
            @Override
            protected boolean compute() {
                float surfaceAt = surface.get();
                // No surface in this column.
                if (surfaceAt == SkyIslands.NONE) {
                    return false;
                }

                // Positive below the surface; a surface at 70.5 with the block at y 64 gives depth
                // 6.5.
                float depth = surfaceAt - context.blockY();
                // Checked before fromDepth, so if toDepth is not above fromDepth, the cutoff is
                // simply at toDepth with no random band.
                if (depth >= toDepth) {
                    return true;
                }

                if (depth <= fromDepth) {
                    return false;
                }

                // Linear from 0 at fromDepth to 1 at toDepth; with from 2, to 6 and depth 3 the
                // chance is 0.25.
                double chance = Mth.map((double) depth, (double) fromDepth, (double) toDepth, 0.0, 1.0);
                // Seeded from the block coordinates, so the same block always gets the same
                // answer.
                return random.at(context.blockX(), context.blockY(), context.blockZ())
                        .nextFloat() < chance;
            }
        };
    }

    @Override
    public MapCodec<IslandDepthCondition> codec() {
        return CODEC;
    }
}
