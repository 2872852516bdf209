// Stand-in for Minecraft's AmbientLeavesBlockSoundPlayer: the real game is not available here.
package net.minecraft.world.level.block.sounds;

/** The ambient sound that some leaves play; the stand-in plays none. */
public interface AmbientLeavesBlockSoundPlayer {
    static AmbientLeavesBlockSoundPlayer noAmbientSound() {
        return new AmbientLeavesBlockSoundPlayer() {
        };
    }
}
