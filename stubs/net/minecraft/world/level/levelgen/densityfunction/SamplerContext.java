// Stand-in for Minecraft's SamplerContext: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

/** The context a sampler runs in; this stand-in keeps no caches. */
public final class SamplerContext {
    public static final SamplerContext EMPTY_UNCACHED = new SamplerContext();

    private SamplerContext() {
    }
}
