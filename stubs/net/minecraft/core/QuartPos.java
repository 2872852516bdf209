// Stand-in for Minecraft's QuartPos: the real game is not available here.
package net.minecraft.core;

/** Quarter-chunk (4-block) coordinates, the grid of biomes. */
public final class QuartPos {
    private QuartPos() {
    }

    public static int fromBlock(int block) {
        return block >> 2;
    }

    public static int toBlock(int quart) {
        return quart << 2;
    }
}
