// Stand-in for Fabric API's MutableQuadView: Fabric is not available here.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.Direction;

/** A quad whose positions, texture coordinates, face and chunk layer can be changed. */
public interface MutableQuadView extends QuadView {
    MutableQuadView pos(int vertexIndex, float x, float y, float z);

    MutableQuadView nominalFace(Direction face);

    MutableQuadView uv(int vertexIndex, float u, float v);

    MutableQuadView chunkLayer(ChunkSectionLayer layer);
}
