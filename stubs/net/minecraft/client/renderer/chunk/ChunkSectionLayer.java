// Stand-in for Minecraft's ChunkSectionLayer: the real game is not available here.
package net.minecraft.client.renderer.chunk;

/** The layer of a chunk section a block quad is drawn in. */
public enum ChunkSectionLayer {
    SOLID,
    CUTOUT
}
