// Stand-in for Minecraft's DensityVolume: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

/** A box of sample points, one block apart, starting at (minX, minY, minZ). */
public record DensityVolume(int minX, int minY, int minZ, int sizeX, int sizeY, int sizeZ) {
    public int blockX(int index) {
        return minX + index;
    }

    public int blockY(int index) {
        return minY + index;
    }

    public int blockZ(int index) {
        return minZ + index;
    }
}
