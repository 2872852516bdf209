// Stand-in for Minecraft's ByteBufferBuilder: the real game is not available here.
package com.mojang.blaze3d.vertex;

/** Memory for a buffer builder; here only its size is kept. */
public class ByteBufferBuilder implements AutoCloseable {
    private final int capacity;

    private ByteBufferBuilder(int capacity) {
        this.capacity = capacity;
    }

    public static ByteBufferBuilder exactlySized(int capacity) {
        return new ByteBufferBuilder(capacity);
    }

    public int capacity() {
        return capacity;
    }

    @Override
    public void close() {
    }
}
