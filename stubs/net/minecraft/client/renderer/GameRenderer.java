// Stand-in for Minecraft's GameRenderer: the real game is not available here.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Draws a frame, recording it: the mouse turns the player, then the level is drawn with the player's field
 * of view (its submits collected here, its sky recorded in the device's render passes and its block quads
 * by the level renderer), then the GUI (its calls collected here).
 */
public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private SubmitNodeCollector submits = new SubmitNodeCollector();
    private GuiGraphicsExtractor gui = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
    private float fov;

    public Camera mainCamera() {
        return mainCamera;
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.mouseHandler.handleAccumulatedMovement();
        submits = new SubmitNodeCollector();
        if (renderLevel && minecraft.level != null) {
            renderLevel(deltaTracker);
        }
        gui = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        minecraft.gui.extractRenderState(gui, deltaTracker);
    }

    private void renderLevel(DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        fov = 70.0F * minecraft.player.getFieldOfViewModifier();
        minecraft.levelRenderer.renderLevel(deltaTracker, submits);
    }

    /** What the last frame's level and GUI submitted. */
    public SubmitNodeCollector submits() {
        return submits;
    }

    public GuiGraphicsExtractor gui() {
        return gui;
    }

    /** The field of view of the last frame's level, in degrees. */
    public float fov() {
        return fov;
    }
}
