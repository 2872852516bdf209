// Stand-in for Minecraft's LevelEvent: the real game is not available here.
package net.minecraft.world.level.block;

/** Ids of the level events sent to clients. */
public final class LevelEvent {
    public static final int PARTICLES_DESTROY_BLOCK = 2001;

    private LevelEvent() {
    }
}
