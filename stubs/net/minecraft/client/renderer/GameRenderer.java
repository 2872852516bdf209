// Stand-in for Minecraft's GameRenderer: the real game is not available here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a frame, recording it: the mouse turns the player, then the level is drawn with the player's field
 * of view (its submits collected here, its sky recorded in the device's render passes and its block quads
 * by the level renderer) and the item in the player's hand, then the GUI and the open screen (their calls
 * collected here).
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
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().extractRenderState(gui, 0, 0, deltaTracker.getGameTimeDeltaPartialTick(false));
        }
    }

    private void renderLevel(DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        fov = 70.0F * minecraft.player.getFieldOfViewModifier();
        minecraft.levelRenderer.renderLevel(deltaTracker, submits);
        renderItemInHand(minecraft);
    }

    /** The main hand's item through its item model, as the first person sees it. */
    private void renderItemInHand(Minecraft minecraft) {
        ItemStack stack = minecraft.player.getMainHandItem();
        if (!stack.isEmpty() && minecraft.options.getCameraType().isFirstPerson()) {
            ItemStackRenderState state = new ItemStackRenderState();
            minecraft.getModelManager().getItemModel(BuiltInRegistries.ITEM.getKey(stack.getItem()))
                    .update(state, stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
            state.submit(new PoseStack(), submits, 15 << 4 | 15 << 20, OverlayTexture.NO_OVERLAY, 0);
        }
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
