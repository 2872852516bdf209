// Stand-in for Minecraft's PositionalRandomFactory: the real game is not available here.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

/** Gives a random source that depends only on a block position. */
@FunctionalInterface
public interface PositionalRandomFactory {
    RandomSource at(int x, int y, int z);
}
