// Stand-in for Minecraft's FrameSize: the real game is not available here.
package net.minecraft.client.resources.metadata.animation;

/** The size of one frame of a sprite. */
public record FrameSize(int width, int height) {
}
