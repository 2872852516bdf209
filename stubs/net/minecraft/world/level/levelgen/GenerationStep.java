// Stand-in for Minecraft's GenerationStep: the real game is not available here.
package net.minecraft.world.level.levelgen;

/** The steps of world generation. */
public final class GenerationStep {
    private GenerationStep() {
    }

    /** The feature decoration steps, in the order they run. */
    public enum Decoration {
        LAKES,
        LOCAL_MODIFICATIONS,
        UNDERGROUND_ORES,
        TOP_LAYER_MODIFICATION
    }
}
