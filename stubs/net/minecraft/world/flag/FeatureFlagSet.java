// Stand-in for Minecraft's FeatureFlagSet: the real game is not available here.
package net.minecraft.world.flag;

/** The experimental features a game element needs; none exist here, so every set is empty. */
public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {
    }

    public static FeatureFlagSet of() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return true;
    }
}
