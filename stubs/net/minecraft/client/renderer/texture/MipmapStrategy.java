// Stand-in for Minecraft's MipmapStrategy: the real game is not available here.
package net.minecraft.client.renderer.texture;

/** How smaller copies of a texture are made. */
public enum MipmapStrategy {
    MEAN
}
