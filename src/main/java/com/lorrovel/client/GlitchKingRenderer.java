/*
 * Draws the Glitch King with the shared glitch model, baked from its king layer and scaled up,
 * plus an eyes pass over the same model. The superclass fills the living-entity fields of the
 * render state each frame. extractRenderState then adds the head spot, so the model can read it
 * without touching the entity. Position jitter comes from getRenderOffset; posture comes from the
 * model.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorrovel.GlitchKingEntity;
import com.lorrovel.LorroVelMod;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/**
 * Renderer for the {@link com.lorrovel.GlitchKingEntity}: the glitch model baked from the
 * king layer and scaled up by {@link #SIZE}.
 */
public class GlitchKingRenderer extends MobRenderer<GlitchKingEntity, GlitchKingRenderState, GlitchModel> {
    /** Uniform scale applied to the model. */
    private static final float SIZE = 3f;

    private static final Identifier TEXTURE = LorroVelMod.id("textures/entity/glitch_king.png");
    private static final RenderType EYES = RenderTypes.eyes(
            LorroVelMod.id("textures/entity/glitch_king_eyes.png"));

    public GlitchKingRenderer(EntityRendererProvider.Context context) {
        // The 1.5 passed to MobRenderer is the shadow radius.
        super(context, new GlitchModel(context.bakeLayer(GlitchModel.KING_LAYER)), 1.5f);

        // The eyes pass over the same model at order(1), on top of the body's pass.
        addLayer(new RenderLayer<GlitchKingRenderState, GlitchModel>(this) {
            @Override
            public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                               GlitchKingRenderState state, float yRot, float xRot) {
                // The eyes texture goes through an eyes render type, drawn over the
                // already-submitted body.
                submitNodeCollector.order(1).submitModel(getParentModel(), state, poseStack,
                        EYES, lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            }
        });
    }

    @Override
    public GlitchKingRenderState createRenderState() {
        return new GlitchKingRenderState();
    }

    @Override
    public void extractRenderState(GlitchKingEntity entity, GlitchKingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Copied as-is with no partial-tick blending, so a head-spot change shows on the next
        // frame.
        state.headSpot = entity.getHeadSpot();
    }

    @Override
    protected void scale(GlitchKingRenderState state, PoseStack poseStack) {
        // Scales all three axes alike, so the model's proportions are kept.
        poseStack.scale(SIZE, SIZE, SIZE);
    }

    @Override
    public Identifier getTextureLocation(GlitchKingRenderState state) {
        return TEXTURE;
    }

    /** Occasional random jitter — the posture and animations live in the model. */
    @Override
    public Vec3 getRenderOffset(GlitchKingRenderState state) {
        if (Math.random() < 0.1) {
            // Each Math.random() - 0.5 lies in [-0.5, 0.5). So x and z land in [-0.4, 0.4) and y
            // in [-0.2, 0.2) blocks.
            return new Vec3((Math.random() - 0.5) * 0.8, (Math.random() - 0.5) * 0.4,
                    (Math.random() - 0.5) * 0.8);
        }
        // On the other nine frames in ten, the default offset is used.
        return super.getRenderOffset(state);
    }
}
