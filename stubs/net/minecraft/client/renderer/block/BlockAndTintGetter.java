// Stand-in for Minecraft's BlockAndTintGetter: the real game is not available here.
package net.minecraft.client.renderer.block;

/** The world as block models see it while meshing; nothing is read from it here. */
public interface BlockAndTintGetter {
}
