// Stand-in for Minecraft's RandomState: the real game is not available here.
package net.minecraft.world.level.levelgen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
import org.jspecify.annotations.Nullable;

/** The seeded noises and randoms of one dimension's generation. */
public final class RandomState {
    private final NoiseGeneratorSettings settings;
    private final HolderLookup<NormalNoise> noises;
    private final long seed;
    private final Map<ResourceKey<NormalNoise>, Noise> noiseCache = new ConcurrentHashMap<>();
    private final DensityFunction.CompileContext compileContext = this::createNoise;

    private RandomState(NoiseGeneratorSettings settings, HolderLookup<NormalNoise> noises, long seed) {
        this.settings = settings;
        this.noises = noises;
        this.seed = seed;
    }

    public static RandomState create(NoiseGeneratorSettings settings, HolderLookup<NormalNoise> noises, long seed) {
        return new RandomState(settings, noises, seed);
    }

    public NoiseGeneratorSettings settings() {
        return settings;
    }

    /** The noise registered under the key, seeded for this world (a default noise if the key is missing). */
    public Noise getOrCreateNoise(ResourceKey<NormalNoise> key) {
        return noiseCache.computeIfAbsent(key, k -> noises.get(k).map(Holder::value).orElse(NormalNoise.DEFAULT)
                .instantiate(mix(seed, k.identifier().toString())));
    }

    /** What density functions compile against: the noises of this world. */
    public DensityFunction.CompileContext compileContext() {
        return compileContext;
    }

    private Noise createNoise(Holder<NormalNoise> holder) {
        return holder.unwrapKey()
                .map(this::getOrCreateNoise)
                .orElseGet(() -> holder.value().instantiate(mix(seed, holder.value().toString())));
    }

    /** The climate of the settings' four climate functions (0 where a function is missing), sampled in the given context. */
    public Climate.Sampler createClimateSampler(SamplerContext context) {
        return new Climate.Sampler(
                bind(settings.temperature(), context),
                bind(settings.humidity(), context),
                bind(settings.erosion(), context),
                bind(settings.weirdness(), context));
    }

    private Climate.BoundSampler bind(@Nullable DensityFunction function, SamplerContext context) {
        if (function == null) {
            return (x, y, z) -> 0.0F;
        }
        DensitySampler sampler = function.compileSampler(compileContext);
        return (x, y, z) -> sampler.sampleValue(context, x, y, z);
    }

    /** A positional random for the given name, stable for this world. */
    public PositionalRandomFactory getOrCreateRandomFactory(Identifier name) {
        long base = mix(seed, name.toString());
        return (x, y, z) -> RandomSource.create(mix(base, x + "," + y + "," + z));
    }

    private static long mix(long seed, String salt) {
        long h = seed ^ (salt.hashCode() * 0x9E3779B97F4A7C15L);
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }
}
