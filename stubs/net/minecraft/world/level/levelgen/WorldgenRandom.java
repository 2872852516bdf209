// Stand-in for Minecraft's WorldgenRandom: the real game is not available here.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

/** The random source that structure and feature generation draw from. */
public class WorldgenRandom implements RandomSource {
    /**
     * Only forwards to the wrapped source; the game's class also has feature and structure seeding
     * methods.
     */
    private final RandomSource source;

    public WorldgenRandom(RandomSource source) {
        this.source = source;
    }

    @Override
    public void setSeed(long seed) {
        source.setSeed(seed);
    }

    @Override
    public RandomSource fork() {
        return source.fork();
    }

    @Override
    public int nextInt() {
        return source.nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return source.nextInt(bound);
    }

    @Override
    public long nextLong() {
        return source.nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return source.nextBoolean();
    }

    @Override
    public float nextFloat() {
        return source.nextFloat();
    }

    @Override
    public double nextDouble() {
        return source.nextDouble();
    }

    @Override
    public double nextGaussian() {
        return source.nextGaussian();
    }
}
