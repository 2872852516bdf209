// Stand-in for Minecraft's Gui: the real game is not available here.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import org.jspecify.annotations.Nullable;

/** The client's GUI: the HUD and the open screen, if any. */
public class Gui {
    private static final Identifier SPYGLASS_SCOPE_LOCATION = Identifier.withDefaultNamespace("textures/misc/spyglass_scope.png");

    public final Hud hud = new Hud();
    private @Nullable Screen screen;

    public @Nullable Screen screen() {
        return screen;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
    }

    /**
     * Draws the HUD: the spyglass's scope while the player scopes in first person, the player's hearts, the boss
     * bars, then each registered HUD element in order.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player != null) {
            if (minecraft.options.getCameraType().isFirstPerson() && player.isScoping()) {
                extractSpyglassOverlay(graphics);
            }
            extractHearts(graphics, player);
        }
        hud.getBossOverlay().extractRenderState(graphics);
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
            element.extractRenderState(graphics, deltaTracker);
        }
    }

    private void extractSpyglassOverlay(GuiGraphicsExtractor graphics) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, SPYGLASS_SCOPE_LOCATION, 0, 0, 0, 0, graphics.guiWidth(),
                graphics.guiHeight(), graphics.guiWidth(), graphics.guiHeight(), -1);
    }

    /** A heart for every two points of the player's most health, left to right: its container, then what is filled. */
    private void extractHearts(GuiGraphicsExtractor graphics, LocalPlayer player) {
        int health = Mth.ceil(player.getHealth());
        for (int heart = 0; heart < Mth.ceil(player.getMaxHealth() / 2); heart++) {
            int y = graphics.guiHeight() - 40;
            extractHeart(graphics, HeartType.CONTAINER, heart * 8, y, false);
            if (heart * 2 < health) {
                extractHeart(graphics, HeartType.NORMAL, heart * 8, y, heart * 2 + 1 == health);
            }
        }
    }

    private void extractHeart(GuiGraphicsExtractor graphics, HeartType type, int x, int y, boolean half) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, type.getSprite(half), x, y, 9, 9);
    }

    /** The kinds of heart sprite: the empty container and the red heart, whole or half. */
    enum HeartType {
        CONTAINER,
        NORMAL;

        Identifier getSprite(boolean half) {
            return Identifier.withDefaultNamespace("hud/heart/" + (this == CONTAINER ? "container" : half ? "half" : "full"));
        }
    }
}
