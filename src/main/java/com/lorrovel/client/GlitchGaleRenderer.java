package com.lorrovel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorrovel.GlitchGaleEntity;
import com.lorrovel.LorroVelMod;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Renderer for the {@link com.lorrovel.GlitchGaleEntity}: the procedural rig textured by
 * {@code textures/entity/glitch_gale.png}, with a scrolling wind layer and an eyes layer.
 */
public class GlitchGaleRenderer extends MobRenderer<GlitchGaleEntity, GlitchGaleRenderState, GlitchGaleModel> {
    private static final Identifier TEXTURE = LorroVelMod.id("textures/entity/glitch_gale.png");
    private static final Identifier WIND_TEXTURE =
            LorroVelMod.id("textures/entity/glitch_gale_wind.png");
    private static final RenderType EYES = RenderTypes.eyes(
            LorroVelMod.id("textures/entity/glitch_gale_eyes.png"));

    public GlitchGaleRenderer(EntityRendererProvider.Context context) {
        // The 0.5 is the shadow radius.
        super(context, new GlitchGaleModel(context.bakeLayer(GlitchGaleModel.LAYER)), 0.5f);

        // Baked once here and captured by the layer below.
        GlitchGaleModel.Wind wind = new GlitchGaleModel.Wind(context.bakeLayer(GlitchGaleModel.WIND_LAYER));
        // The wind model drawn at order(1) with a breeze-wind render type whose texture scrolls
        // with the entity's age.
        addLayer(new RenderLayer<GlitchGaleRenderState, GlitchGaleModel>(this) {
            @Override
            public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                               GlitchGaleRenderState state, float yRot, float xRot) {
                // The horizontal scroll wraps into 0 to 1, completing a cycle every 50 ticks.
                RenderType scrolling = RenderTypes.breezeWind(WIND_TEXTURE, state.ageInTicks * 0.02f % 1f, 0f);
                // Uses the Wind model and its own render type, not the parent model, with the
                // entity's outline colour.
                submitNodeCollector.order(1).submitModel(wind, state, poseStack,
                        scrolling, lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            }
        });

        // The eyes pass over the same model at order(1): above the body's default order-0 pass,
        // so it draws on top of the opaque texture.
        addLayer(new RenderLayer<GlitchGaleRenderState, GlitchGaleModel>(this) {
            @Override
            public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                               GlitchGaleRenderState state, float yRot, float xRot) {
                submitNodeCollector.order(1).submitModel(getParentModel(), state, poseStack,
                        EYES, lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            }
        });
    }

    @Override
    public GlitchGaleRenderState createRenderState() {
        return new GlitchGaleRenderState();
    }

    @Override
    public void extractRenderState(GlitchGaleEntity entity, GlitchGaleRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Blends the previous and current tick values so spin and charge move smoothly between
        // ticks.
        state.rodSpin = Mth.lerp(partialTicks, entity.rodSpinO, entity.rodSpin);
        state.charge = Mth.lerp(partialTicks, entity.chargeO, entity.charge);
    }

    @Override
    public Identifier getTextureLocation(GlitchGaleRenderState state) {
        // The same texture for every state.
        return TEXTURE;
    }

    /** Occasional random jitter — the head's own slips live in the model. */
    @Override
    public Vec3 getRenderOffset(GlitchGaleRenderState state) {
        // Math.random is unseeded and called per frame, so about one frame in ten jumps: up to 0.2
        // blocks in x and z, 0.1 in y.
        if (Math.random() < 0.1) {
            return new Vec3((Math.random() - 0.5) * 0.4, (Math.random() - 0.5) * 0.2,
                    (Math.random() - 0.5) * 0.4);
        }
        return super.getRenderOffset(state);
    }
}
