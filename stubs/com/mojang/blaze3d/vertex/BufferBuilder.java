// Stand-in for Minecraft's BufferBuilder: the real game is not available here.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Collects vertices in a list; building writes them into bytes in the format's order. */
public class BufferBuilder implements VertexConsumer {
    private final PrimitiveTopology topology;
    private final VertexFormat format;
    private final List<Vertex> vertices = new ArrayList<>();

    /**
     * The ByteBufferBuilder is ignored and vertices go into a list, whereas the real builder
     * writes each vertex straight into that memory.
     */
    public BufferBuilder(ByteBufferBuilder buffer, PrimitiveTopology topology, VertexFormat format) {
        this.topology = topology;
        this.format = format;
    }

    /** The vertices added so far. */
    public List<Vertex> vertices() {
        return vertices;
    }

    private Vertex last() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("No vertex started");
        }
        return vertices.getLast();
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.x = x;
        vertex.y = y;
        vertex.z = z;
        vertices.add(vertex);
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        last().color = argb;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlayCoords) {
        last().overlay = overlayCoords;
        return this;
    }

    @Override
    public VertexConsumer setLight(int lightCoords) {
        last().light = lightCoords;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        last().nx = x;
        last().ny = y;
        last().nz = z;
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        ByteBuffer bytes = ByteBuffer.allocate(vertices.size() * format.getVertexSize()).order(ByteOrder.nativeOrder());
        for (Vertex vertex : vertices) {
            for (VertexFormat.Element element : format.getElements()) {
                // Only position, colour and UV are written. Any other element in the format is
                // skipped, so normal, overlay and light never reach the bytes, unlike the real
                // builder, which writes every element.
                switch (element) {
                    case POSITION -> bytes.putFloat(vertex.x).putFloat(vertex.y).putFloat(vertex.z);
                    case COLOR -> bytes.putInt(vertex.color);
                    case UV -> bytes.putFloat(vertex.u).putFloat(vertex.v);
                }
            }
        }
        bytes.flip();
        int indices = topology == PrimitiveTopology.QUADS ? vertices.size() / 4 * 6 : vertices.size();
        return new MeshData(bytes, new MeshData.DrawState(format, vertices.size(), indices, topology));
    }

    /** One vertex as added. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1;
        public int overlay;
        public int light;
    }
}
