// Stand-in for Minecraft's DensitySampler: the real game is not available here.
package net.minecraft.world.level.levelgen.densityfunction;

/** A compiled density function. */
public interface DensitySampler {
    float sampleValue(SamplerContext context, int blockX, int blockY, int blockZ);

    /** Fills the buffer over the volume, z outermost, then x, then y. */
    default void sampleVolume(SamplerContext context, DensityBuffer buffer, DensityVolume volume) {
        int index = 0;
        for (int z = 0; z < volume.sizeZ(); z++) {
            for (int x = 0; x < volume.sizeX(); x++) {
                for (int y = 0; y < volume.sizeY(); y++) {
                    buffer.set(index++, sampleValue(context, volume.blockX(x), volume.blockY(y), volume.blockZ(z)));
                }
            }
        }
    }
}
