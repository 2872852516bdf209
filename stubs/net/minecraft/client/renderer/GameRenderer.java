// Stand-in for Minecraft's GameRenderer: the real game is not available here.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

/** Draws the world: here only the camera it draws from. */
public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera mainCamera() {
        return mainCamera;
    }
}
