// Stand-in for Minecraft's ParticleType: the real game is not available here.
package net.minecraft.core.particles;

/** A kind of particle, whose options are of type T. */
public class ParticleType<T extends ParticleOptions> {
}
