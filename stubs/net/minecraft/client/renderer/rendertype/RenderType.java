// Stand-in for Minecraft's RenderType: the real game is not available here.
package net.minecraft.client.renderer.rendertype;

/** A named way of drawing; equal by value. */
public record RenderType(String name, RenderSetup setup) {
    public static RenderType create(String name, RenderSetup setup) {
        return new RenderType(name, setup);
    }
}
