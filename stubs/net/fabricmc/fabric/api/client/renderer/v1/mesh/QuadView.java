// Stand-in for Fabric API's QuadView: Fabric is not available here.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import net.minecraft.core.Direction;

/** A block model quad: its four vertices' positions and texture coordinates, and the face it is lit from. */
public interface QuadView {
    float x(int vertexIndex);

    float y(int vertexIndex);

    float z(int vertexIndex);

    float u(int vertexIndex);

    float v(int vertexIndex);

    Direction lightFace();
}
