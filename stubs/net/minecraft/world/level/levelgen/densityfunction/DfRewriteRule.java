// Stand-in for Minecraft's DfRewriteRule: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

/** Rewrites a density function (for instance to share or cache it). */
@FunctionalInterface
public interface DfRewriteRule {
    DensityFunction rewrite(DensityFunction function);
}
