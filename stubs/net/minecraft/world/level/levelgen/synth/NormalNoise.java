// Stand-in for Minecraft's NormalNoise: the real game is not available here.
package net.minecraft.world.level.levelgen.synth;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;

/**
 * A noise's parameters: octaves from {@code firstOctave} (frequency 2^firstOctave per block) with the
 * given amplitudes. {@link #instantiate} makes a seeded {@link Noise}: plain smooth value noise.
 */
public record NormalNoise(int firstOctave, List<Double> amplitudes) {
    public static final Codec<NormalNoise> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("firstOctave").forGetter(NormalNoise::firstOctave),
            Codec.DOUBLE.listOf().fieldOf("amplitudes").forGetter(NormalNoise::amplitudes))
            .apply(instance, NormalNoise::new));
    public static final Codec<Holder<NormalNoise>> CODEC = RegistryFileCodec.create(Registries.NOISE, DIRECT_CODEC);

    /** Used where a world has no parameters for a noise. */
    public static final NormalNoise DEFAULT = new NormalNoise(-7, List.of(1.0, 1.0, 1.0));

    /**
     * Divides the weighted sum by the sum of absolute amplitudes, so every value stays within
     * -1..1. For example, amplitudes 1, 1, 1 give a scale of 1/3. Minecraft's NormalNoise instead
     * adds two Perlin noises sampled at slightly different scales, with a factor derived from the
     * octave range.
     */
    public Noise instantiate(long seed) {
        int octaves = amplitudes.size();
        double[] frequencies = new double[octaves];
        double[] weights = new double[octaves];
        long[] seeds = new long[octaves];
        double total = 0;
        for (int i = 0; i < octaves; i++) {
            frequencies[i] = Math.pow(2.0, firstOctave + i);
            weights[i] = amplitudes.get(i);
            seeds[i] = seed + 0x9E3779B97F4A7C15L * (i + 1);
            total += Math.abs(weights[i]);
        }
        double scale = total == 0 ? 0 : 1.0 / total;
        return (x, y, z) -> {
            double sum = 0;
            for (int i = 0; i < octaves; i++) {
                if (weights[i] != 0) {
                    double f = frequencies[i];
                    sum += weights[i] * valueNoise(seeds[i], x * f, y * f, z * f);
                }
            }
            return (float) (sum * scale);
        };
    }

    private static double valueNoise(long seed, double x, double y, double z) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        int z0 = (int) Math.floor(z);
        double fx = smooth(x - x0);
        double fy = smooth(y - y0);
        double fz = smooth(z - z0);
        double c00 = lerp(fx, corner(seed, x0, y0, z0), corner(seed, x0 + 1, y0, z0));
        double c10 = lerp(fx, corner(seed, x0, y0 + 1, z0), corner(seed, x0 + 1, y0 + 1, z0));
        double c01 = lerp(fx, corner(seed, x0, y0, z0 + 1), corner(seed, x0 + 1, y0, z0 + 1));
        double c11 = lerp(fx, corner(seed, x0, y0 + 1, z0 + 1), corner(seed, x0 + 1, y0 + 1, z0 + 1));
        return lerp(fz, lerp(fy, c00, c10), lerp(fy, c01, c11));
    }

    private static double smooth(double t) {
        return t * t * (3 - 2 * t);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /** A value in -1..1 fixed by the seed and the lattice point. */
    private static double corner(long seed, int x, int y, int z) {
        long h = seed ^ (x * 0x632BE59BD9B4E019L) ^ (y * 0x8CB92BA72F3D8DD7L) ^ (z * 0x9E3779B97F4A7C15L);
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h ^= h >>> 31;
        return (h >>> 11) * 0x1.0p-53 * 2.0 - 1.0;
    }
}
