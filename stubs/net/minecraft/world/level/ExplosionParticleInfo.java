// Stand-in for Minecraft's ExplosionParticleInfo: the real game is not available here.
package net.minecraft.world.level;

import net.minecraft.core.particles.ParticleOptions;

/** A particle an explosion may show, with its scaling and speed. */
public record ExplosionParticleInfo(ParticleOptions particle, float scaling, float speed) {
}
