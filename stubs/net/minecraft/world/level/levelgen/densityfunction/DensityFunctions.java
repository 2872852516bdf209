// Stand-in for Minecraft's DensityFunctions: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.util.Interval;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/** The vanilla density functions that the data uses. */
public final class DensityFunctions {
    private DensityFunctions() {
    }

    /**
     * Holds a float, while the game's constant holds a double, so a decoded argument keeps only
     * float precision.
     */
    public record Constant(float value) implements DensityFunction {
        public static final MapCodec<Constant> CODEC = Codec.FLOAT.fieldOf("argument").xmap(Constant::new, Constant::value);

        @Override
        public DensitySampler compileSampler(CompileContext context) {
            return (samplerContext, x, y, z) -> value;
        }

        @Override
        public Interval range() {
            return Interval.of(value, value);
        }

        @Override
        public int domainAxes() {
            return 0;
        }

        @Override
        public MapCodec<Constant> codec() {
            return CODEC;
        }
    }

    /** A noise read at the position scaled by {@code xzScale} and {@code yScale}. */
    public record NoiseFunction(Holder<NormalNoise> noise, double xzScale, double yScale) implements DensityFunction {
        public static final MapCodec<NoiseFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                NormalNoise.CODEC.fieldOf("noise").forGetter(NoiseFunction::noise),
                Codec.DOUBLE.fieldOf("xz_scale").forGetter(NoiseFunction::xzScale),
                Codec.DOUBLE.fieldOf("y_scale").forGetter(NoiseFunction::yScale)).apply(instance, NoiseFunction::new));

        @Override
        public DensitySampler compileSampler(CompileContext context) {
            Noise sampler = context.createNoiseSampler(noise);
            return (samplerContext, x, y, z) -> sampler.get(x * xzScale, y * yScale, z * xzScale);
        }

        @Override
        public Interval range() {
            // Fixed at -1 to 1 here, while the game takes the range from the noise's own maximum
            // value, which can be above 1.
            return Interval.of(-1.0F, 1.0F);
        }

        @Override
        public MapCodec<NoiseFunction> codec() {
            return CODEC;
        }
    }

    /** From {@code fromValue} at {@code fromY} to {@code toValue} at {@code toY}, clamped beyond. */
    public record YClampedGradient(int fromY, int toY, float fromValue, float toValue) implements DensityFunction {
        public static final MapCodec<YClampedGradient> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("from_y").forGetter(YClampedGradient::fromY),
                Codec.INT.fieldOf("to_y").forGetter(YClampedGradient::toY),
                Codec.FLOAT.fieldOf("from_value").forGetter(YClampedGradient::fromValue),
                Codec.FLOAT.fieldOf("to_value").forGetter(YClampedGradient::toValue)).apply(instance, YClampedGradient::new));

        @Override
        public DensitySampler compileSampler(CompileContext context) {
            return (samplerContext, x, y, z) -> Mth.lerp(Mth.clamp((y - fromY) / (float) (toY - fromY), 0.0F, 1.0F),
                    fromValue, toValue);
        }

        @Override
        public Interval range() {
            return Interval.of(Math.min(fromValue, toValue), Math.max(fromValue, toValue));
        }

        @Override
        public int domainAxes() {
            return 2;
        }

        @Override
        public MapCodec<YClampedGradient> codec() {
            return CODEC;
        }
    }
}
