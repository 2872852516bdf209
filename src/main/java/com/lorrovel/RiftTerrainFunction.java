/*
 * A data-driven density function. Its codec reads an output kind and four noise holders.
 * compileSampler turns the holders into samplers, bundles them as RiftRealms.Noises and hands them
 * to a Sampler. Each sample fills a RiftRealms.Column for one x/z. The chosen output is then read
 * from that column at the requested height: density, surface value, or the height-independent
 * highest top.
 */
package com.lorrovel;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.util.Interval;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/**
 * The realms' terrain as a density function, with three outputs over the same column sample.
 *
 * <p><b>density</b> is the terrain density: positive is solid.
 *
 * <p><b>surface</b> is the column's surface value at a height, and <b>top</b> is the column's
 * highest top, independent of height.
 */
public record RiftTerrainFunction(
        Output output,
        Holder<NormalNoise> largeNoise,
        Holder<NormalNoise> mediumNoise,
        Holder<NormalNoise> smallNoise,
        Holder<NormalNoise> fineNoise
) implements DensityFunction {
    /**
     * The keys here are the field names the data file must use, and all five are required.
     */
    public static final MapCodec<RiftTerrainFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Output.CODEC.fieldOf("output").forGetter(RiftTerrainFunction::output),
            NormalNoise.CODEC.fieldOf("large_noise").forGetter(RiftTerrainFunction::largeNoise),
            NormalNoise.CODEC.fieldOf("medium_noise").forGetter(RiftTerrainFunction::mediumNoise),
            NormalNoise.CODEC.fieldOf("small_noise").forGetter(RiftTerrainFunction::smallNoise),
            NormalNoise.CODEC.fieldOf("fine_noise").forGetter(RiftTerrainFunction::fineNoise)
    ).apply(instance, RiftTerrainFunction::new));

    public enum Output implements StringRepresentable {
        DENSITY("density"),
        SURFACE("surface"),
        TOP("top");

        /**
         * Serialized with the lowercase names given to each constant.
         */
        public static final Codec<Output> CODEC = StringRepresentable.fromEnum(Output::values);
        private final String name;

        Output(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    @Override
    public DensitySampler compileSampler(DensityFunction.CompileContext context) {
        // Each compile builds a fresh set of noise samplers from the holders.
        return new Sampler(this.output, new RiftRealms.Noises(
                context.createNoiseSampler(this.largeNoise),
                context.createNoiseSampler(this.mediumNoise),
                context.createNoiseSampler(this.smallNoise),
                context.createNoiseSampler(this.fineNoise)));
    }

    @Override
    public DensityFunction rewriteChildren(DfRewriteRule rule) {
        // Returns itself because it holds no child density functions, only noise holders.
        return this;
    }

    @Override
    public Interval range() {
        // Density is bounded to ±64. Surface and top range from RiftRealms.NONE up to 400.
        return this.output == Output.DENSITY ? Interval.of(-64.0f, 64.0f) : Interval.of(RiftRealms.NONE, 400.0f);
    }

    /**
     * The two masks differ only by bit 2 (7 = 5 | 2), which is the height axis that TOP leaves
     * out.
     */
    @Override
    public @DensityFunction.Axes int domainAxes() {
        // TOP does not vary with height.
        return this.output == Output.TOP ? 5 : 7;
    }

    @Override
    public MapCodec<RiftTerrainFunction> codec() {
        return CODEC;
    }

    private record Sampler(Output output, RiftRealms.Noises noises) implements DensitySampler {
        @Override
        public float sampleValue(SamplerContext context, int x, int y, int z) {
            // A fresh column is sampled per call, so single-point sampling redoes the whole column
            // for every height.
            RiftRealms.Column column = new RiftRealms.Column();
            RiftRealms.sample(this.noises, x, z, column);
            return value(column, y);
        }

        @Override
        public void sampleVolume(SamplerContext context, DensityBuffer buffer, DensityVolume volume) {
            // Sample each column once and reuse it for every height in the volume.
            RiftRealms.Column column = new RiftRealms.Column();
            // Z is the outer loop, x the middle and y the inner, so height varies fastest in the
            // buffer. For a 2×2×4 volume, indices 0–3 hold column (x0, z0) and 4–7 hold (x1, z0).
            int index = 0;
            for (int sz = 0; sz < volume.sizeZ(); sz++) {
                int z = volume.blockZ(sz);
                for (int sx = 0; sx < volume.sizeX(); sx++) {
                    // One Column object is overwritten for each x/z, then read for all heights of
                    // that column.
                    RiftRealms.sample(this.noises, volume.blockX(sx), z, column);
                    for (int sy = 0; sy < volume.sizeY(); sy++) {
                        buffer.set(index++, value(column, volume.blockY(sy)));
                    }
                }
            }
        }

        /**
         * Picks which of the column's values to return for this output. TOP ignores y.
         */
        private float value(RiftRealms.Column column, int y) {
            return switch (this.output) {
                case DENSITY -> column.density(y);
                case SURFACE -> column.surfaceAt(y);
                case TOP -> column.highestTop();
            };
        }
    }
}
