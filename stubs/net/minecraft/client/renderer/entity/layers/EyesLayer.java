// Stand-in for Minecraft's EyesLayer: the real game is not available here.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;

/** Glowing eyes: the parent model again, in the eyes' render type, at full light. */
public abstract class EyesLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends RenderLayer<S, M> {
    private static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

    public EyesLayer(LivingEntityRenderer<?, S, M> renderer) {
        super(renderer);
    }

    public abstract RenderType renderType();

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, S state,
            float yRot, float xRot) {
        submitNodeCollector.order(1).submitModel(getParentModel(), state, poseStack, renderType(), FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY, state.outlineColor);
    }
}
