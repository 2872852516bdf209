// Stand-in for Minecraft's GpuDevice: the real game is not available here.
package com.mojang.renderpearl.api;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The graphics device: buffers are kept in memory and each render pass made is remembered. */
public class GpuDevice {
    private final List<RenderPass> passes = new ArrayList<>();

    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        ByteBuffer copy = ByteBuffer.allocate(data.remaining());
        copy.put(data.duplicate()).flip();
        return new GpuBuffer(label, usage, copy);
    }

    public RenderPass createRenderPass(Supplier<String> label) {
        RenderPass pass = new RenderPass(label);
        passes.add(pass);
        return pass;
    }

    /** The render passes made so far, oldest first. */
    public List<RenderPass> passes() {
        return passes;
    }
}
