// Stand-in for Minecraft's SimpleParticleType: the real game is not available here.
package net.minecraft.core.particles;

/** A particle kind without parameters: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
