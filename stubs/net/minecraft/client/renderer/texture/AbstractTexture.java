// Stand-in for Minecraft's AbstractTexture: the real game is not available here.
package net.minecraft.client.renderer.texture;

import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

/** A texture "on the GPU": a view and a sampler to bind, and whatever pixels the kind keeps. */
public abstract class AbstractTexture implements AutoCloseable {
    private final GpuTextureView textureView = new GpuTextureView(getClass().getSimpleName());
    private final GpuSampler sampler = new GpuSampler("default");

    public GpuTextureView getTextureView() {
        return textureView;
    }

    public GpuSampler getSampler() {
        return sampler;
    }

    @Override
    public void close() {
    }
}
