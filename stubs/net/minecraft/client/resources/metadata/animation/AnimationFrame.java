// Stand-in for Minecraft's AnimationFrame: the real game is not available here.
package net.minecraft.client.resources.metadata.animation;

/** One frame of an animation: its index and how many ticks it shows. */
public record AnimationFrame(int index, int time) {
}
