// Stand-in for Minecraft's MaterialRules: the real game is not available here.
package net.minecraft.world.level.levelgen.material;

/** The surface rules' shared types. */
public final class MaterialRules {
    private MaterialRules() {
    }

    /** A density function's value at the rule context's current block. */
    @FunctionalInterface
    public interface DensityGetter {
        float get();
    }
}
