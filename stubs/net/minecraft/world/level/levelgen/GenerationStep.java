// Stand-in for Minecraft's GenerationStep: the real game is not available here.
package net.minecraft.world.level.levelgen;

/** The steps of world generation. */
public final class GenerationStep {
    private GenerationStep() {
    }

    /** The feature decoration steps, in the order they run. */
    public enum Decoration {
        RAW_GENERATION,
        LAKES,
        LOCAL_MODIFICATIONS,
        UNDERGROUND_STRUCTURES,
        SURFACE_STRUCTURES,
        STRONGHOLDS,
        UNDERGROUND_ORES,
        UNDERGROUND_DECORATION,
        FLUID_SPRINGS,
        VEGETAL_DECORATION,
        TOP_LAYER_MODIFICATION
    }
}
