// Stand-in for Minecraft's SkyRenderer: the real game is not available here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import java.util.function.Supplier;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.level.MoonPhase;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

/** Draws the sky into a render pass of the device; only the sun is drawn here. */
public class SkyRenderer implements AutoCloseable {
    private static final Identifier SUN_SPRITE = Identifier.withDefaultNamespace("sun");
    private static final float SUN_SIZE = 30.0F;

    private final TextureAtlas celestialsAtlas;
    private final RenderSystem.AutoStorageIndexBuffer quadIndices = new RenderSystem.AutoStorageIndexBuffer();
    private final GpuBuffer sunBuffer;

    public SkyRenderer(TextureAtlas celestialsAtlas) {
        this.celestialsAtlas = celestialsAtlas;
        this.sunBuffer = buildSunQuad(celestialsAtlas.getSprite(SUN_SPRITE));
    }

    private static GpuBuffer buildSunQuad(TextureAtlasSprite sprite) {
        BufferBuilder builder = new BufferBuilder(ByteBufferBuilder.exactlySized(4 * 24), PrimitiveTopology.QUADS,
                DefaultVertexFormat.POSITION_TEX_COLOR);
        builder.addVertex(-SUN_SIZE, 100.0F, -SUN_SIZE).setUv(sprite.getU0(), sprite.getV0()).setColor(-1);
        builder.addVertex(SUN_SIZE, 100.0F, -SUN_SIZE).setUv(sprite.getU1(), sprite.getV0()).setColor(-1);
        builder.addVertex(SUN_SIZE, 100.0F, SUN_SIZE).setUv(sprite.getU1(), sprite.getV1()).setColor(-1);
        builder.addVertex(-SUN_SIZE, 100.0F, SUN_SIZE).setUv(sprite.getU0(), sprite.getV1()).setColor(-1);
        try (MeshData mesh = builder.buildOrThrow()) {
            return RenderSystem.getDevice().createBuffer(() -> "Sun quad", 32, mesh.vertexBuffer());
        }
    }

    public void render(GpuBufferSlice terrainFog, SkyRenderState skyRenderState) {
        RenderPass pass = RenderSystem.getDevice().createRenderPass(() -> "Sky");
        PoseStack poseStack = new PoseStack();
        // The moon and star angles, moon phase and star brightness are passed but never used here;
        // Minecraft's sky renderer also draws the moon by phase and the stars.
        renderSunMoonAndStars(pass, poseStack, skyRenderState.sunAngle, skyRenderState.moonAngle,
                skyRenderState.starAngle, skyRenderState.moonPhase, skyRenderState.rainBrightness,
                skyRenderState.starBrightness);
        pass.close();
    }

    private void renderSunMoonAndStars(RenderPass pass, PoseStack poseStack, float sunAngle, float moonAngle,
            float starAngle, MoonPhase moonPhase, float rainBrightness, float starBrightness) {
        poseStack.pushPose();
        // Only the turn about x is applied here, while Minecraft's sky renderer first turns the
        // pose by -90 degrees about y.
        poseStack.rotate(new Quaternionf().rotationX(sunAngle * Mth.TWO_PI));
        renderSun(pass, rainBrightness, poseStack);
        poseStack.popPose();
    }

    private void renderSun(RenderPass pass, float rainBrightness, PoseStack poseStack) {
        GpuBufferSlice transform = RenderSystem.getDynamicUniforms().writeTransform(
                new Matrix4f(poseStack.last().pose()), new Vector4f(1.0F, 1.0F, 1.0F, rainBrightness));
        drawCelestialBody(() -> "Sun", pass, transform, this.quadIndices.getBuffer(6), this.sunBuffer, 6);
    }

    private void drawCelestialBody(Supplier<String> label, RenderPass pass, GpuBufferSlice transform,
            GpuBuffer indices, GpuBuffer quad, int indexCount) {
        pass.pushDebugGroup(label);
        pass.setPipeline(RenderSystem.getCompiledPipeline(RenderPipelines.CELESTIAL));
        pass.setUniform("DynamicTransforms", transform);
        pass.setUniform("Sampler0", celestialsAtlas.getTextureView(), celestialsAtlas.getSampler());
        pass.setVertexBuffer(0, quad.slice());
        pass.setIndexBuffer(indices, this.quadIndices.type());
        pass.drawIndexed(indexCount, 1, 0, 0, 0);
        pass.popDebugGroup();
    }

    @Override
    public void close() {
        this.sunBuffer.close();
    }
}
