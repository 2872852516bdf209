// Stand-in for Minecraft's RenderPass: the real game is not available here.
package com.mojang.renderpearl.api.commands;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import org.jspecify.annotations.Nullable;

/** A pass of draws; nothing is drawn, each draw is recorded with the state it was made in. */
public class RenderPass implements AutoCloseable {
    private final Supplier<String> label;
    private final List<Draw> draws = new ArrayList<>();
    private final Deque<String> groups = new ArrayDeque<>();
    private final Map<String, Object> uniforms = new LinkedHashMap<>();
    private final Map<Integer, GpuBufferSlice> vertexBuffers = new HashMap<>();
    private @Nullable RenderPipeline pipeline;
    private @Nullable GpuBuffer indexBuffer;
    private VertexFormat.@Nullable IndexType indexType;

    public RenderPass(Supplier<String> label) {
        this.label = label;
    }

    public void pushDebugGroup(Supplier<String> group) {
        groups.push(group.get());
    }

    public void popDebugGroup() {
        groups.pop();
    }

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void setUniform(String name, GpuBufferSlice value) {
        uniforms.put(name, value);
    }

    public void setUniform(String name, GpuTextureView texture, GpuSampler sampler) {
        // The sampler argument is ignored here and only the texture view is recorded under the
        // name, while a real render pass binds the texture together with its sampler.
        uniforms.put(name, texture);
    }

    public void setVertexBuffer(int slot, GpuBufferSlice vertices) {
        vertexBuffers.put(slot, vertices);
    }

    public void setIndexBuffer(GpuBuffer indices, VertexFormat.IndexType type) {
        this.indexBuffer = indices;
        this.indexType = type;
    }

    /**
     * Nothing is drawn, and instanceCount and firstInstance are ignored, so each draw is recorded
     * as a single instance from the vertex buffer in slot 0, unlike a real pass, which issues the
     * draw on the GPU.
     */
    public void drawIndexed(int indexCount, int instanceCount, int firstIndex, int baseVertex, int firstInstance) {
        draws.add(new Draw(groups.isEmpty() ? label.get() : groups.peek(), pipeline, Map.copyOf(uniforms),
                vertexBuffers.get(0), indexBuffer, indexCount, firstIndex, baseVertex));
    }

    /** The draws made so far, in order. */
    public List<Draw> draws() {
        return draws;
    }

    @Override
    public void close() {
    }

    /** One recorded draw: its debug group (or the pass's label), pipeline, uniforms and buffers. */
    public record Draw(String group, @Nullable RenderPipeline pipeline, Map<String, Object> uniforms,
            @Nullable GpuBufferSlice vertexBuffer, @Nullable GpuBuffer indexBuffer, int indexCount, int firstIndex,
            int baseVertex) {
    }
}
