// Stand-in for Minecraft's DensityFunction: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.function.Function;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.util.Interval;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/** A value over block positions (terrain density, climate...), compiled into a sampler before use. */
public interface DensityFunction {
    /** A function written out: its kind under "type", read by that kind's codec. */
    Codec<DensityFunction> DIRECT_CODEC = (ops, input) -> BuiltInRegistries.DENSITY_FUNCTION_TYPE.byNameCodec()
            .<DensityFunction>dispatch(DensityFunction::codec, Function.identity()).decode(ops, input);
    /** A number (a constant), the id of a registered function, or a function written out. */
    Codec<DensityFunction> CODEC = (ops, input) -> {
        if (input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()) {
            return new DensityFunctions.Constant(input.getAsFloat());
        }
        return RegistryFileCodec.create(Registries.DENSITY_FUNCTION, DIRECT_CODEC).decode(ops, input).value();
    };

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
