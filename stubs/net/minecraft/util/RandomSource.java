// Stand-in for Minecraft's RandomSource: the real game is not available here.
package net.minecraft.util;

import java.util.Random;

/** A deterministic random source (java.util.Random underneath). */
public interface RandomSource {
    /**
     * This stub seeds straight from System.nanoTime(), while Minecraft's create() mixes the clock
     * with a changing seed uniquifier.
     */
    static RandomSource create() {
        return new Simple(System.nanoTime());
    }

    static RandomSource create(long seed) {
        return new Simple(seed);
    }

    void setSeed(long seed);

    RandomSource fork();

    int nextInt();

    int nextInt(int bound);

    /** A number from min (inclusive) to max (exclusive). */
    default int nextInt(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return min + nextInt(max - min);
    }

    default int nextIntBetweenInclusive(int min, int max) {
        return min + nextInt(max - min + 1);
    }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    /** The plain implementation. */
    final class Simple implements RandomSource {
        private final Random random;

        public Simple(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public RandomSource fork() {
            return new Simple(random.nextLong());
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
