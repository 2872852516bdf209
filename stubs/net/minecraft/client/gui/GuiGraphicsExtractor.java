// Stand-in for Minecraft's GuiGraphicsExtractor: the real game is not available here.
package net.minecraft.client.gui;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Collects what the GUI would draw this frame, in order, as calls with their arguments. */
public class GuiGraphicsExtractor {
    /** One drawing call: the method's name and its arguments. */
    public record Call(String method, List<Object> args) {
    }

    /**
     * Nothing is drawn; each call is only added to this public list, which is never cleared.
     */
    public final List<Call> calls = new ArrayList<>();
    private final int guiWidth;
    private final int guiHeight;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    private void record(String method, Object... args) {
        calls.add(new Call(method, List.of(args)));
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record("fill", x0, y0, x1, y1, color);
    }

    public void outline(int x, int y, int width, int height, int color) {
        record("outline", x, y, width, height, color);
    }

    /**
     * The font is not recorded, so the same text drawn in two fonts gives equal calls.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, color, shadow);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        record("text", text, x, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        record("centeredText", text, x, y, color);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight, int color) {
        record("blit", pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("blitSprite", pipeline, sprite, x, y, width, height);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v,
            int x, int y, int width, int height) {
        record("blitSprite", pipeline, sprite, spriteWidth, spriteHeight, u, v, x, y, width, height);
    }
}
