// Stand-in for Minecraft's StagedVertexBuffer: the real game is not available here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.jspecify.annotations.Nullable;

/** Vertices written each frame into several draws, uploaded together, dropped at the end of the frame. */
public class StagedVertexBuffer implements AutoCloseable {
    private final Supplier<String> label;
    private final int size;
    private final List<Draw> draws = new ArrayList<>();
    private final RenderSystem.AutoStorageIndexBuffer indices = new RenderSystem.AutoStorageIndexBuffer();

    public StagedVertexBuffer(Supplier<String> label, int size) {
        this.label = label;
        this.size = size;
    }

    public Draw appendDraw(VertexFormat format, PrimitiveTopology topology) {
        Draw draw = new Draw(new BufferBuilder(ByteBufferBuilder.exactlySized(size), topology, format));
        draws.add(draw);
        return draw;
    }

    public VertexConsumer getVertexBuilder(Draw draw) {
        return draw.builder;
    }

    public void upload() {
        for (Draw draw : draws) {
            if (draw.info != null || draw.builder.vertices().isEmpty()) {
                continue;
            }
            try (MeshData mesh = draw.builder.buildOrThrow()) {
                int indexCount = mesh.drawState().indexCount();
                GpuBuffer vertices = RenderSystem.getDevice().createBuffer(label, 32, mesh.vertexBuffer());
                draw.info = new ExecuteInfo(vertices, indices.getBuffer(indexCount), indices.type(), indexCount, 0, 0);
            }
        }
    }

    /** Where an uploaded draw's vertices and indices are; null if it has none. */
    public @Nullable ExecuteInfo getExecuteInfo(Draw draw) {
        return draw.info;
    }

    public void endFrame() {
        for (Draw draw : draws) {
            if (draw.info != null) {
                draw.info.vertexBuffer().close();
            }
        }
        draws.clear();
    }

    @Override
    public void close() {
        endFrame();
    }

    /** One draw's share of the buffer. */
    public static final class Draw {
        private final BufferBuilder builder;
        private @Nullable ExecuteInfo info;

        private Draw(BufferBuilder builder) {
            this.builder = builder;
        }
    }

    public record ExecuteInfo(GpuBuffer vertexBuffer, GpuBuffer indexBuffer, VertexFormat.IndexType indexType,
            int indexCount, int firstIndex, int baseVertex) {
    }
}
