// Stand-in for Minecraft's CubeMap: the real game is not available here.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

/** A cube-map picture drawn around the camera; drawing only remembers the last rotation. */
public class CubeMap {
    private final Identifier location;
    private float lastXRot;
    private float lastYRot;
    private int draws;

    public CubeMap(Identifier location) {
        this.location = location;
    }

    public void render(float xRot, float yRot) {
        this.lastXRot = xRot;
        this.lastYRot = yRot;
        this.draws++;
    }

    public Identifier location() {
        return location;
    }

    /** How often it was drawn, and the rotation of the last draw. */
    public int draws() {
        return draws;
    }

    public float lastXRot() {
        return lastXRot;
    }

    public float lastYRot() {
        return lastYRot;
    }
}
