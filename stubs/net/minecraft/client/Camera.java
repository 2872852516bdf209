// Stand-in for Minecraft's Camera: the real game is not available here.
package net.minecraft.client;

/** The point the world is seen from: here only its rotation. */
public class Camera {
    private float yRot;
    private float xRot;

    public float yRot() {
        return yRot;
    }

    public float xRot() {
        return xRot;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
