// Stand-in for Minecraft's DifficultyInstance: the real game is not available here.
package net.minecraft.world;

/** The difficulty at a place in a level. */
public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }
}
