// Stand-in for Minecraft's GpuBuffer: the real game is not available here.
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

/** A buffer "on the GPU": here the bytes kept in memory. */
public class GpuBuffer implements AutoCloseable {
    private final Supplier<String> label;
    private final int usage;
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        this.label = label;
        this.usage = usage;
        this.data = data;
    }

    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this, 0, data.remaining());
    }

    public String label() {
        return label.get();
    }

    public int usage() {
        return usage;
    }

    public ByteBuffer data() {
        return data.duplicate();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
