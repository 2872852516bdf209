// Stand-in for Minecraft's Orientation: the real game is not available here.
package net.minecraft.world.level.redstone;

/** The direction a redstone update travels in. */
public final class Orientation {
    /**
     * Unlike the game's, this has no instances or directions.
     */
    private Orientation() {
    }
}
