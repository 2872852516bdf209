// Stand-in for Minecraft's IntProvider: the real game is not available here.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** Gives an int, possibly at random. */
public abstract class IntProvider {
    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();
}
