// Stand-in for Minecraft's LivingEntityRenderer: the real game is not available here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/** Draws a living entity's model in its texture, then each of its layers. */
public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState,
        M extends EntityModel<? super S>> extends EntityRenderer<T, S> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final void addLayer(RenderLayer<S, M> layer) {
        layers.add(layer);
    }

    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.yRot = entity.getYHeadRot() - entity.yBodyRot;
        state.xRot = entity.getXRot();
    }

    protected void scale(S state, PoseStack poseStack) {
    }

    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        // Always NO_OVERLAY here; Minecraft packs the white-flash progress and the red hurt tint
        // into these coordinates.
        return OverlayTexture.NO_OVERLAY;
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        poseStack.pushPose();
        // Minecraft also turns the pose by the body's yaw and flips and lowers it before drawing;
        // here only scale can change it.
        scale(state, poseStack);
        model.setupAnim(state);
        if (!state.isInvisible) {
            RenderType renderType = model.renderType(getTextureLocation(state));
            submitNodeCollector.submitModel(model, state, poseStack, renderType, state.lightCoords,
                    getOverlayCoords(state, 0.0F), state.outlineColor);
        }
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(poseStack, submitNodeCollector, state.lightCoords, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, camera);
    }
}
