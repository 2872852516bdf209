// Stand-in for Minecraft's TintedParticleLeavesBlock: the real game is not available here.
package net.minecraft.world.level.block;

/** Leaves whose falling particles take the biome's foliage tint. */
public class TintedParticleLeavesBlock extends LeavesBlock {
    public TintedParticleLeavesBlock(float leafParticleChance, Properties properties) {
        super(leafParticleChance, properties);
    }
}
