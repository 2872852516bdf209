// Stand-in for Minecraft's DustParticleOptions: the real game is not available here.
package net.minecraft.core.particles;

/** A coloured dust particle (RGB colour, scale). */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override
    public ParticleType<DustParticleOptions> getType() {
        return ParticleTypes.DUST;
    }
}
