// Stand-in for Minecraft's PartPose: the real game is not available here.
package net.minecraft.client.model.geom;

/** The initial offset and rotation of a model part. */
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    public static final PartPose ZERO = new PartPose(0, 0, 0, 0, 0, 0);

    public static PartPose offset(float x, float y, float z) {
        return new PartPose(x, y, z, 0, 0, 0);
    }
}
