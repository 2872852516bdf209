// Stand-in for Minecraft's DensityFunction: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import net.minecraft.core.Holder;
import net.minecraft.util.Interval;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/** A value over block positions (terrain density, climate...), compiled into a sampler before use. */
public interface DensityFunction {
    Codec<DensityFunction> CODEC = new Codec<>() { };

    DensitySampler compileSampler(CompileContext context);

    /** This function with its children rewritten by the rule. */
    default DensityFunction rewriteChildren(DfRewriteRule rule) {
        return this;
    }

    /** The range the values fall in. */
    Interval range();

    /** Which axes the value depends on: bit 1 x, bit 2 y, bit 4 z. */
    default @Axes int domainAxes() {
        return 7;
    }

    MapCodec<? extends DensityFunction> codec();

    /** What a function compiles against: the world's seeded noises. */
    @FunctionalInterface
    interface CompileContext {
        Noise createNoiseSampler(Holder<NormalNoise> noise);
    }

    /** Marks an int holding axis bits (1 x, 2 y, 4 z). */
    @Retention(RetentionPolicy.CLASS)
    @interface Axes {
    }
}
