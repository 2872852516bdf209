// Stand-in for Minecraft's GpuSampler: the real game is not available here.
package com.mojang.renderpearl.api.textures;

/** How a texture is sampled; only its label here. */
public record GpuSampler(String label) {
}
