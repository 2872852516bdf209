package com.lorrovel.client;

import com.lorrovel.GlitchEntity;
import com.lorrovel.LorroVelMod;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/**
 * The Glitch's renderer: the {@link GlitchModel} with a glowing eyes layer, and a small
 * random jitter of its position now and then ({@link #getRenderOffset}).
 */
public class GlitchRenderer extends MobRenderer<GlitchEntity, LivingEntityRenderState, GlitchModel> {

    static final Identifier TEXTURE = LorroVelMod.id("textures/entity/glitch.png");
    static final Identifier EYES_TEXTURE = LorroVelMod.id("textures/entity/glitch_eyes.png");
    /**
     * Built once and shared by every eyes layer.
     */
    private static final RenderType EYES = RenderTypes.eyes(EYES_TEXTURE);

    public GlitchRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius.
        super(context, new GlitchModel(context.bakeLayer(GlitchModel.LAYER)), 0.5f);
        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return EYES;
            }
        });
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        // A plain state, so GlitchModel's king branch never runs for this renderer.
        return new LivingEntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return TEXTURE;
    }

    @Override
    public Vec3 getRenderOffset(LivingEntityRenderState state) {
        // On about one render in ten, nudge the model a little off its position.
        if (Math.random() < 0.1) {
            return new Vec3(
                (Math.random() - 0.5) * 0.4D,
                (Math.random() - 0.5) * 0.2D,
                (Math.random() - 0.5) * 0.4D
            );
        }
        return super.getRenderOffset(state);
    }
}
