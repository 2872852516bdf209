// Stand-in for Minecraft's GpuBufferSlice: the real game is not available here.
package com.mojang.renderpearl.api.buffers;

/** A range of bytes of a buffer. */
public record GpuBufferSlice(GpuBuffer buffer, long offset, long length) {
}
