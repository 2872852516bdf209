// Stand-in for Minecraft's Climate: the real game is not available here.
package net.minecraft.world.level.biome;

/** The climate that biome sources pick biomes from. */
public final class Climate {
    private Climate() {
    }

    /** One climate value over block positions. */
    @FunctionalInterface
    public interface BoundSampler {
        float sampleValue(int blockX, int blockY, int blockZ);
    }

    /** The climate values at block positions. */
    public record Sampler(BoundSampler temperature, BoundSampler humidity, BoundSampler erosion, BoundSampler weirdness) {
    }
}
