// Stand-in for Minecraft's ParticleOptions: the real game is not available here.
package net.minecraft.core.particles;

/** A particle to show, with its parameters. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
