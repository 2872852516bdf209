// Stand-in for Fabric API's MutableQuadView: Fabric is not available here.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import net.minecraft.client.renderer.chunk.ChunkSectionLayer;

/** A quad whose texture coordinates and chunk layer can be changed. */
public interface MutableQuadView extends QuadView {
    MutableQuadView uv(int vertexIndex, float u, float v);

    MutableQuadView chunkLayer(ChunkSectionLayer layer);
}
