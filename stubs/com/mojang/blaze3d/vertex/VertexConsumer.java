// Stand-in for Minecraft's VertexConsumer: the real game is not available here.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;
import org.joml.Vector3fc;

/** Takes vertices one at a time: addVertex starts one, the setters fill it in. */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlayCoords);

    VertexConsumer setLight(int lightCoords);

    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer addVertex(Vector3fc position) {
        return addVertex(position.x(), position.y(), position.z());
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex(pose.pose().transformPosition(x, y, z, new Vector3f()));
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f normal = pose.normal().transform(new Vector3f(x, y, z)).normalize();
        return setNormal(normal.x, normal.y, normal.z);
    }
}
