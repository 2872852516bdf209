// Stand-in for Minecraft's ModelFeatureRenderer: the real game is not available here.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    /** How far a block is broken, drawn over its model. */
    public record CrumblingOverlay(int progress) {
    }
}
