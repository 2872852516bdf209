// Stand-in for Minecraft's OverlayTexture: the real game is not available here.
package net.minecraft.client.renderer.texture;

/** The hurt/white overlay coordinates of a vertex. */
public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {
    }
}
