// Stand-in for Minecraft's MaterialRuleContext: the real game is not available here.
package net.minecraft.world.level.levelgen.material;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;

/**
 * Where the surface rules are being applied: the current block and the column's surface depth.
 * Whoever applies the rules moves it with {@link #updateXZ} and {@link #updateY}.
 */
public class MaterialRuleContext {
    private final RandomState randomState;
    private final Function<BlockPos, Holder<Biome>> biomes;
    private final LevelHeightAccessor heightAccessor;
    private int blockX;
    private int blockY;
    private int blockZ;
    private int surfaceDepth;
    private long positionStamp;
    private long columnStamp;

    public MaterialRuleContext(RandomState randomState, Function<BlockPos, Holder<Biome>> biomes, LevelHeightAccessor heightAccessor) {
        this.randomState = randomState;
        this.biomes = biomes;
        this.heightAccessor = heightAccessor;
    }

    public void updateXZ(int blockX, int blockZ, int surfaceDepth) {
        this.blockX = blockX;
        this.blockZ = blockZ;
        this.surfaceDepth = surfaceDepth;
        positionStamp++;
        columnStamp++;
    }

    public void updateY(int blockY) {
        this.blockY = blockY;
        positionStamp++;
    }

    public int blockX() {
        return blockX;
    }

    public int blockY() {
        return blockY;
    }

    public int blockZ() {
        return blockZ;
    }

    /** The biome at the current block. */
    public Holder<Biome> biome() {
        return biomes.apply(new BlockPos(blockX, blockY, blockZ));
    }

    public int surfaceDepth() {
        return surfaceDepth;
    }

    /** The function's value at the current block; if cached, sampled once per column. */
    public MaterialRules.DensityGetter getDensitiesInChunk(DensityFunction function, boolean cached) {
        DensitySampler sampler = function.compileSampler(randomState.compileContext());
        if (!cached) {
            return () -> sampler.sampleValue(SamplerContext.EMPTY_UNCACHED, blockX, blockY, blockZ);
        }
        DensityBuffer column = new DensityBuffer(heightAccessor.getHeight());
        long[] sampled = {-1};
        return () -> {
            if (sampled[0] != columnStamp) {
                sampled[0] = columnStamp;
                sampler.sampleVolume(SamplerContext.EMPTY_UNCACHED, column,
                        new DensityVolume(blockX, heightAccessor.getMinY(), blockZ, 1, heightAccessor.getHeight(), 1));
            }
            return column.get(blockY - heightAccessor.getMinY());
        };
    }

    public PositionalRandomFactory getOrCreateRandomFactory(Identifier name) {
        return randomState.getOrCreateRandomFactory(name);
    }

    /** A condition computed at most once per position of the context. */
    public abstract static class LazyYCondition implements ConditionEvaluator {
        private final MaterialRuleContext owner;
        private long stamp = -1;
        private boolean result;

        protected LazyYCondition(MaterialRuleContext context) {
            this.owner = context;
        }

        @Override
        public boolean test() {
            if (stamp != owner.positionStamp) {
                stamp = owner.positionStamp;
                result = compute();
            }
            return result;
        }

        protected abstract boolean compute();
    }
}
