// Stand-in for Minecraft's TextureMetadataSection: the real game is not available here.
package net.minecraft.client.resources.metadata.texture;

import net.minecraft.client.renderer.texture.MipmapStrategy;

/** How a texture is sampled: blurred, clamped, how its mipmaps are made. */
public record TextureMetadataSection(boolean blur, boolean clamp, MipmapStrategy mipmapStrategy, float alphaCutoffBias) {
}
