// Stand-in for Minecraft's Gui: the real game is not available here.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.screens.Screen;
import org.jspecify.annotations.Nullable;

/** The client's GUI: the HUD and the open screen, if any. */
public class Gui {
    public final Hud hud = new Hud();
    private @Nullable Screen screen;

    public @Nullable Screen screen() {
        return screen;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
    }

    /** Draws the HUD: each registered HUD element in order. */
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
            element.extractRenderState(graphics, deltaTracker);
        }
    }
}
