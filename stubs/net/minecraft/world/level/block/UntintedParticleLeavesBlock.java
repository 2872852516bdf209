// Stand-in for Minecraft's UntintedParticleLeavesBlock: the real game is not available here.
package net.minecraft.world.level.block;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;

/** Leaves with their own falling particle and ambient sound. */
public class UntintedParticleLeavesBlock extends LeavesBlock {
    protected final ParticleOptions leafParticle;
    protected final AmbientLeavesBlockSoundPlayer ambientSound;

    public UntintedParticleLeavesBlock(float leafParticleChance, ParticleOptions leafParticle,
            AmbientLeavesBlockSoundPlayer ambientSound, Properties properties) {
        super(leafParticleChance, properties);
        this.leafParticle = leafParticle;
        this.ambientSound = ambientSound;
    }
}
