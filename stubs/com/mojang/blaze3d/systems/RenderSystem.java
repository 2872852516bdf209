// Stand-in for Minecraft's RenderSystem: the real game is not available here.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.GpuDevice;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import net.minecraft.client.renderer.DynamicUniforms;
import org.joml.Matrix4fStack;

/** The global render state: one in-memory device, the model-view stack and the dynamic uniforms. */
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final DynamicUniforms DYNAMIC_UNIFORMS = new DynamicUniforms();

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static DynamicUniforms getDynamicUniforms() {
        return DYNAMIC_UNIFORMS;
    }

    /** Pipelines need no compiling here: the pipeline is used as it is. */
    public static RenderPipeline getCompiledPipeline(RenderPipeline pipeline) {
        return pipeline;
    }

    public static void bindDefaultUniforms(RenderPass pass) {
    }

    /** Index buffers that draw quads as pairs of triangles (0 1 2, 2 3 0 for each quad). */
    public static class AutoStorageIndexBuffer {
        public GpuBuffer getBuffer(int indexCount) {
            ByteBuffer bytes = ByteBuffer.allocate(indexCount * 4).order(ByteOrder.nativeOrder());
            int[] pattern = {0, 1, 2, 2, 3, 0};
            for (int i = 0; i < indexCount; i++) {
                bytes.putInt(i / 6 * 4 + pattern[i % 6]);
            }
            bytes.flip();
            return new GpuBuffer(() -> "Quad indices", 64, bytes);
        }

        public VertexFormat.IndexType type() {
            return VertexFormat.IndexType.INT;
        }
    }
}
