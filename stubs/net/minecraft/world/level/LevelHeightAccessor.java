// Stand-in for Minecraft's LevelHeightAccessor: the real game is not available here.
package net.minecraft.world.level;

/** The vertical range of a level. */
public interface LevelHeightAccessor {
    int getMinY();

    int getHeight();

    default int getMaxY() {
        return getMinY() + getHeight() - 1;
    }
}
