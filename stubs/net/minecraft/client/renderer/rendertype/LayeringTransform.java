// Stand-in for Minecraft's LayeringTransform: the real game is not available here.
package net.minecraft.client.renderer.rendertype;

/** How a render type is nudged so layers drawn over each other do not fight. */
public enum LayeringTransform {
    NO_LAYERING,
    VIEW_OFFSET_Z_LAYERING
}
