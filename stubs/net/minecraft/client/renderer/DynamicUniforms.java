// Stand-in for Minecraft's DynamicUniforms: the real game is not available here.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.joml.Matrix4fc;
import org.joml.Vector4fc;

/** Per-draw uniforms: each transform is written into a small buffer of its own. */
public class DynamicUniforms {
    /** A model-view matrix and a colour modulator, as 16 + 4 floats. */
    public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colorModulator) {
        ByteBuffer bytes = ByteBuffer.allocate(20 * 4).order(ByteOrder.nativeOrder());
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                bytes.putFloat(modelView.get(column, row));
            }
        }
        bytes.putFloat(colorModulator.x()).putFloat(colorModulator.y()).putFloat(colorModulator.z())
                .putFloat(colorModulator.w());
        bytes.flip();
        return new GpuBuffer(() -> "Dynamic transforms", 128, bytes).slice();
    }
}
