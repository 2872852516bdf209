// Stand-in for Minecraft's GpuTextureView: the real game is not available here.
package com.mojang.renderpearl.api.textures;

/** A view of a texture, bound to a sampler uniform; only its label here. */
public record GpuTextureView(String label) {
}
