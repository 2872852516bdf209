/*
 * Builds 48 coloured bars scattered over the sky into a single vertex buffer, then draws that
 * buffer in a render pass using a translucent position-colour pipeline. buildBuffer must run
 * first: it fills the buffer and writes the index count into the caller's array. draw then needs
 * both that buffer and that count. The bars come from a fixed seed, so every build gives the same
 * sky.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.lorrovel.LorroVelMod;

import java.util.Random;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Glitch streaks in the sky: a fixed set of narrow bars, placed from a fixed seed, built
 * once into a vertex buffer and drawn with a translucent position-colour pipeline. The
 * bars' alpha is multiplied by the rain brightness passed to {@link #draw}.
 */
public final class GlitchSky {

    /**
     * Registered while the class loads, which is why calling the empty initialize is enough to
     * make the pipeline available.
     */
    public static final RenderPipeline PIPELINE = RenderPipelines.register(RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
        .withBindGroupLayout(BindGroupLayouts.PROJECTION)
        .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
        .withLocation(LorroVelMod.id("pipeline/glitch_sky"))
        .withVertexShader("core/position_color")
        .withFragmentShader("core/position_color")
        .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
        .withVertexBinding(0, DefaultVertexFormat.POSITION_COLOR)
        .withPrimitiveTopology(PrimitiveTopology.QUADS)
        .build());

    /**
     * Each bar's centre is a unit direction scaled to this radius around the camera.
     */
    private static final float DISTANCE = 100f; // camera-relative, like the vanilla sun
    /**
     * The byte buffer is sized for exactly this many quads of four vertices each.
     */
    private static final int STREAKS = 48;

    // Slightly translucent magenta and cyan, alternating.
    private static final int[] STREAK_COLOURS = {0xD9FF00FF, 0xD900FFFF};

    private GlitchSky() {}

    // Loads the class, which registers the pipeline.
    public static void initialize() {
    }

    /**
     * indexCount works as an out parameter: the caller passes an array of at least one element,
     * and element 0 receives the count that draw needs.
     */
    public static GpuBuffer buildBuffer(int[] indexCount) {
        // Seeding with a constant means each call places the same bars at the same spots.
        Random random = new Random(263);
        try (ByteBufferBuilder bytes = ByteBufferBuilder.exactlySized(STREAKS * 4 * DefaultVertexFormat.POSITION_COLOR.getVertexSize())) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_COLOR);
            for (int i = 0; i < STREAKS; i += 1) {
                // Any azimuth, 4-60 degrees elevation, 3.5-14 long, all 1.3 thick.
                addBar(builder,
                    random.nextFloat() * 360f,
                    4f + random.nextFloat() * 56f,
                    3.5f + random.nextFloat() * 10.5f,
                    1.3f,
                    STREAK_COLOURS[i % STREAK_COLOURS.length]);
            }

            // The mesh is closed once the GPU buffer has been created from its vertex data.
            try (MeshData mesh = builder.buildOrThrow()) {
                indexCount[0] = mesh.drawState().indexCount();
                // usage 32: vertex buffer
                return RenderSystem.getDevice().createBuffer(() -> "Void glitch sky", 32, mesh.vertexBuffer());
            }
        }
    }

    /**
     * The bar is a rectangle tangent to the sphere of radius DISTANCE. For example, azimuth 0 and
     * elevation 0 give a centre of (0, 0, 100), along = (length/2, 0, 0) and up = (0, thickness/2,
     * 0), so the bar lies flat and faces the camera.
     */
    private static void addBar(BufferBuilder builder, float azimuth, float elevation, float length, float thickness, int colour) {
        double az = Math.toRadians(azimuth);
        double el = Math.toRadians(elevation);
        Vector3f centre = new Vector3f(
            (float) (Math.cos(el) * Math.sin(az)),
            (float) Math.sin(el),
            (float) (Math.cos(el) * Math.cos(az))
        ).mul(DISTANCE);
        // This horizontal direction is perpendicular to the centre direction for any azimuth, so
        // the bar's long side stays level.
        Vector3f along = new Vector3f((float) Math.cos(az), 0f, (float) -Math.sin(az)).mul(length / 2f);
        // This is the derivative of the direction with respect to elevation, which is
        // perpendicular to both the centre direction and along.
        Vector3f up = new Vector3f(
            (float) (-Math.sin(el) * Math.sin(az)),
            (float) Math.cos(el),
            (float) (-Math.sin(el) * Math.cos(az))
        ).mul(thickness / 2f);
        // The four corners go around the rectangle in order, so the quad fills it and does not
        // fold into a bow-tie.
        builder.addVertex(new Vector3f(centre).sub(along).sub(up)).setColor(colour);
        builder.addVertex(new Vector3f(centre).sub(along).add(up)).setColor(colour);
        builder.addVertex(new Vector3f(centre).add(along).add(up)).setColor(colour);
        builder.addVertex(new Vector3f(centre).add(along).sub(up)).setColor(colour);
    }

    /**
     * rainBrightness becomes the alpha of the colour modulator and multiplies each vertex alpha of
     * 0xD9. A value of 0.5 lowers it from about 0.85 to about 0.43, and 0 hides the bars.
     */
    public static void draw(RenderPass renderPass, GpuBuffer vertices, RenderSystem.AutoStorageIndexBuffer quadIndices, int indexCount, float rainBrightness) {
        GpuBufferSlice transforms = RenderSystem.getDynamicUniforms().writeTransform(
            new Matrix4f(RenderSystem.getModelViewStack()),
            new Vector4f(1f, 1f, 1f, rainBrightness)
        );
        renderPass.pushDebugGroup(() -> "Void glitch sky");
        renderPass.setPipeline(RenderSystem.getCompiledPipeline(PIPELINE));
        RenderSystem.bindDefaultUniforms(renderPass);
        renderPass.setUniform("DynamicTransforms", transforms);
        renderPass.setVertexBuffer(0, vertices.slice());
        // The shared quad index buffer is requested at a size that covers indexCount.
        renderPass.setIndexBuffer(quadIndices.getBuffer(indexCount), quadIndices.type());
        renderPass.drawIndexed(indexCount, 1, 0, 0, 0);
        renderPass.popDebugGroup();
    }
}
