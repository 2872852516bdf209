/*
 * Exposes the sky island field as a density function that world generation can decode, compile and
 * sample. The record holds the three island noises and three climate functions, and compileSampler
 * turns them into a Sampler. For each column, the Sampler builds a SkyIslands.Noises whose climate
 * reads the compiled climate samplers at y 0, fills a SkyIslands.Column through SkyIslands.sample,
 * and reads one Output from it. Only the climate children are handed to rewrite rules; the noise
 * holders are carried across unchanged.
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
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/** The island field as a density function. */
public record SkyIslandsFunction(
        Output output,
        Holder<NormalNoise> shapeNoise,
        Holder<NormalNoise> detailNoise,
        Holder<NormalNoise> heightNoise,
        DensityFunction erosion,
        DensityFunction temperature,
        DensityFunction humidity) implements DensityFunction {

    /**
     * Chooses which reading of a sampled column the function returns; the serialized names are
     * what data files write in the "output" field.
     */
    public enum Output implements StringRepresentable {
        /** The terrain density of the islands. */
        DENSITY("density"),
        /**
         * The top surface of the island the block is inside, or {@link SkyIslands#NONE} where it is in
         * none.
         */
        SURFACE("surface"),
        /** The highest island top in the column. */
        TOP("top");

        /**
         * fromEnum matches a serialized name against each constant's getSerializedName, so
         * renaming a constant's string breaks existing data files.
         */
        public static final Codec<Output> CODEC = StringRepresentable.fromEnum(Output::values);

        private final String name;

        Output(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * Every field uses fieldOf with no default, so decoding fails when any of the seven keys is
     * absent.
     */
    public static final MapCodec<SkyIslandsFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Output.CODEC.fieldOf("output").forGetter(SkyIslandsFunction::output),
                    NormalNoise.CODEC.fieldOf("shape_noise").forGetter(SkyIslandsFunction::shapeNoise),
                    NormalNoise.CODEC.fieldOf("detail_noise").forGetter(SkyIslandsFunction::detailNoise),
                    NormalNoise.CODEC.fieldOf("height_noise").forGetter(SkyIslandsFunction::heightNoise),
                    DensityFunction.CODEC.fieldOf("erosion").forGetter(SkyIslandsFunction::erosion),
                    DensityFunction.CODEC.fieldOf("temperature").forGetter(SkyIslandsFunction::temperature),
                    DensityFunction.CODEC.fieldOf("humidity").forGetter(SkyIslandsFunction::humidity))
            .apply(instance, SkyIslandsFunction::new));

    @Override
    public DensitySampler compileSampler(DensityFunction.CompileContext context) {
        // The noise holders become samplers through the context, while the climate children
        // compile themselves with the same context.
        return new Sampler(
                output,
                context.createNoiseSampler(shapeNoise),
                context.createNoiseSampler(detailNoise),
                context.createNoiseSampler(heightNoise),
                erosion.compileSampler(context),
                temperature.compileSampler(context),
                humidity.compileSampler(context));
    }

    @Override
    public DensityFunction rewriteChildren(DfRewriteRule rule) {
        // Each climate child is rewritten on its own; the island noises are not density functions
        // and are not visited.
        DensityFunction erosion = rule.rewrite(this.erosion);
        DensityFunction temperature = rule.rewrite(this.temperature);
        DensityFunction humidity = rule.rewrite(this.humidity);
        // Identity comparison keeps the same instance when no child changed, so an untouched tree
        // is not rebuilt.
        return erosion == this.erosion && temperature == this.temperature && humidity == this.humidity
                ? this
                : new SkyIslandsFunction(output, shapeNoise, detailNoise, heightNoise, erosion, temperature, humidity);
    }

    @Override
    public Interval range() {
        // DENSITY matches the plus or minus 64 clamp in Column.density. SURFACE and TOP report
        // SkyIslands.NONE (-10000) where there is no island, so the lower bound must reach it.
        return output == Output.DENSITY ? Interval.of(-64f, 64f) : Interval.of(SkyIslands.NONE, 400f);
    }

    @Override
    public @DensityFunction.Axes int domainAxes() {
        // TOP does not depend on y.
        return output == Output.TOP ? 5 : 7;
    }

    @Override
    public MapCodec<SkyIslandsFunction> codec() {
        return CODEC;
    }

    private record Sampler(
            Output output,
            Noise shape,
            Noise detail,
            Noise height,
            DensitySampler erosion,
            DensitySampler temperature,
            DensitySampler humidity) implements DensitySampler {

        @Override
        public float sampleValue(SamplerContext context, int blockX, int blockY, int blockZ) {
            // One block still costs a whole column sample: every layer's noise is read before the
            // single height is picked out.
            SkyIslands.Column column = new SkyIslands.Column();
            SkyIslands.sample(noises(context), blockX, blockZ, column);
            return value(column, blockY);
        }

        @Override
        public void sampleVolume(SamplerContext context, DensityBuffer outputBuffer, DensityVolume volume) {
            SkyIslands.Noises noises = noises(context);
            SkyIslands.Column column = new SkyIslands.Column();
            int index = 0;
            // The buffer index only ever increments, with y innermost, then x, then z, so the
            // volume's buffer must be laid out in that same order.
            for (int z = 0; z < volume.sizeZ(); z++) {
                int blockZ = volume.blockZ(z);
                for (int x = 0; x < volume.sizeX(); x++) {
                    // Sampled once per column; every height below reads from it.
                    SkyIslands.sample(noises, volume.blockX(x), blockZ, column);
                    for (int y = 0; y < volume.sizeY(); y++) {
                        outputBuffer.set(index++, value(column, volume.blockY(y)));
                    }
                }
            }
        }

        private SkyIslands.Noises noises(SamplerContext context) {
            // SkyIslands.sample only asks for resverd depth when it reaches a resverd layer, and
            // at most once per column. The climate samplers therefore run only for columns that
            // need them.
            VoidBiomeSource.ClimateAt climate = new VoidBiomeSource.ClimateAt() {
                @Override
                public float erosion(int x, int z) {
                    return Sampler.this.erosion.sampleValue(context, x, 0, z);
                }

                @Override
                public float temperature(int x, int z) {
                    return Sampler.this.temperature.sampleValue(context, x, 0, z);
                }

                @Override
                public float humidity(int x, int z) {
                    return Sampler.this.humidity.sampleValue(context, x, 0, z);
                }
            };
            // A fresh Noises is built per call because the climate view captures this call's
            // context. The three noises are shared.
            return new SkyIslands.Noises(shape, detail, height, climate);
        }

        private float value(SkyIslands.Column column, int y) {
            // The switch has no default, so a new Output constant needs its own case here.
            return switch (output) {
                case DENSITY -> column.density(y);
                case SURFACE -> column.surfaceAt(y);
                case TOP -> column.highestTop();
            };
        }
    }
}
