// Stand-in for Minecraft's SubmitNodeCollector: the real game is not available here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * Collects what a frame would draw. Nothing is drawn: each submit is recorded, with the pose it was
 * made in; custom geometry is run at once into a list of vertices. As in the game, nothing is drawn through a
 * pipeline whose shader sources the resources lack (the game's own shaders are always there).
 */
public class SubmitNodeCollector {
    private final List<Object> submits;
    private final int order;

    public SubmitNodeCollector() {
        this(new ArrayList<>(), 0);
    }

    private SubmitNodeCollector(List<Object> submits, int order) {
        this.submits = submits;
        this.order = order;
    }

    /** The same collector, with what is submitted through it drawn at the given order. */
    public SubmitNodeCollector order(int order) {
        return new SubmitNodeCollector(submits, order);
    }

    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
            int lightCoords, int overlayCoords, int outlineColor) {
        if (!compiles(renderType)) return;
        submits.add(new ModelSubmit(order, model, state, new Matrix4f(poseStack.last().pose()), renderType,
                lightCoords, overlayCoords, outlineColor));
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        if (!compiles(renderType)) return;
        BufferBuilder vertices = new BufferBuilder(ByteBufferBuilder.exactlySized(0), PrimitiveTopology.QUADS,
                DefaultVertexFormat.POSITION_TEX_COLOR);
        renderer.render(poseStack.last(), vertices);
        submits.add(new GeometrySubmit(order, renderType, List.copyOf(vertices.vertices())));
    }

    private static boolean compiles(RenderType renderType) {
        return hasShader(renderType.setup().pipeline().vertexShader(), ".vsh")
                && hasShader(renderType.setup().pipeline().fragmentShader(), ".fsh");
    }

    private static boolean hasShader(@Nullable Identifier shader, String extension) {
        return shader == null || shader.getNamespace().equals(Identifier.DEFAULT_NAMESPACE) || Minecraft.getInstance()
                .getResourceManager().getResource(shader.withPath(path -> "shaders/" + path + extension)).isPresent();
    }

    /** Everything submitted so far, in order of submission. */
    public List<Object> submits() {
        return submits;
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public record ModelSubmit(int order, Model<?> model, Object state, Matrix4f pose, RenderType renderType,
            int lightCoords, int overlayCoords, int outlineColor) {
    }

    public record GeometrySubmit(int order, RenderType renderType, List<BufferBuilder.Vertex> vertices) {
    }
}
