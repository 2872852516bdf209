package com.lorrovel.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.lorrovel.LorroVelMod;
import com.lorrovel.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/**
 * The Void's sun: a black hole drawn in place of the sun's quad. The vanilla celestial
 * pipeline adds light, so it cannot draw black; this one blends the sprite over the sky.
 */
public final class BlackHoleSun {
    /** The black hole's sprite in the celestials atlas. */
    public static final Identifier SPRITE = LorroVelMod.id("black_hole");

    /** The {@code position_tex} shaders with translucent blending, in place of the celestial pipeline. */
    public static final RenderPipeline PIPELINE = RenderPipelines.register(
            RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
                    .withBindGroupLayout(BindGroupLayouts.PROJECTION)
                    .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                    .withLocation(LorroVelMod.id("pipeline/black_hole_sun"))
                    .withVertexShader("core/position_tex")
                    .withFragmentShader("core/position_tex")
                    .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                    .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                    .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
                    .withPrimitiveTopology(PrimitiveTopology.QUADS)
                    .build());

    /** Half the quad's side; the sun's plane is {@link #HEIGHT} above the camera. */
    private static final float SIZE = 32f;
    private static final float HEIGHT = 100f;

    private BlackHoleSun() {}

    /** Loads the class, which registers the pipeline. */
    public static void initialize() {
    }

    /** Whether the black hole replaces the sun: in the Void. */
    public static boolean shouldShow() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.level != null && ModDimensions.isVoid(minecraft.level);
    }

    /** One quad like the sun's, textured with {@code sprite}, in a vertex buffer. */
    public static GpuBuffer buildQuad(TextureAtlasSprite sprite) {
        try (ByteBufferBuilder bytes = ByteBufferBuilder.exactlySized(4 * DefaultVertexFormat.POSITION_TEX.getVertexSize())) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_TEX);
            builder.addVertex(-SIZE, HEIGHT, -SIZE).setUv(sprite.getU0(), sprite.getV0());
            builder.addVertex(SIZE, HEIGHT, -SIZE).setUv(sprite.getU1(), sprite.getV0());
            builder.addVertex(SIZE, HEIGHT, SIZE).setUv(sprite.getU1(), sprite.getV1());
            builder.addVertex(-SIZE, HEIGHT, SIZE).setUv(sprite.getU0(), sprite.getV1());
            try (MeshData mesh = builder.buildOrThrow()) {
                // usage 32: vertex buffer
                return RenderSystem.getDevice().createBuffer(() -> "Void black hole", 32, mesh.vertexBuffer());
            }
        }
    }
}
