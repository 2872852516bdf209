/*
 * Draws the spirit's body model plus a second aura model as an extra layer, both with one texture.
 * Each frame the sitting pose is copied into the render state. The aura layer is skipped while the
 * state is invisible, and block light is fixed at full.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorrovel.ResverdSpiritEntity;
import com.lorrovel.LorroVelMod;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

/** The spirit's body with a translucent aura layer drawn over it, both from the same
 *  texture. */
public class ResverdSpiritRenderer extends MobRenderer<ResverdSpiritEntity, ResverdSpiritRenderState, ResverdSpiritModel> {
	private static final Identifier TEXTURE = LorroVelMod.id("textures/entity/resverd_spirit.png");

	public ResverdSpiritRenderer(EntityRendererProvider.Context context) {
		// 0.3F is the shadow radius passed to MobRenderer.
		super(context, new ResverdSpiritModel(context.bakeLayer(ResverdSpiritModel.LAYER)), 0.3F);
		// The aura model is baked once per renderer from its own layer and captured by the
		// anonymous layer below.
		ResverdSpiritModel.Aura aura = new ResverdSpiritModel.Aura(context.bakeLayer(ResverdSpiritModel.AURA_LAYER));
		this.addLayer(new RenderLayer<ResverdSpiritRenderState, ResverdSpiritModel>(this) {
			@Override
			public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
					ResverdSpiritRenderState state, float yRot, float xRot) {
				if (state.isInvisible) return;
				// Uses a translucent render type and submission order 1, and passes the body's
				// light, overlay and outline colour so the aura follows the body's hurt tint and
				// glowing outline.
				submitNodeCollector.order(1).submitModel(aura, state, poseStack,
						RenderTypes.entityTranslucent(TEXTURE), lightCoords, LivingEntityRenderer.getOverlayCoords(state, 0.0F),
						state.outlineColor);
			}
		});
	}

	@Override
	public ResverdSpiritRenderState createRenderState() {
		return new ResverdSpiritRenderState();
	}

	@Override
	public void extractRenderState(ResverdSpiritEntity entity, ResverdSpiritRenderState state, float partialTicks) {
		super.extractRenderState(entity, state, partialTicks);
		// The render state is all the model and layers receive, so the pose must be copied here
		// for them to use it.
		state.staying = entity.isInSittingPose();
	}

	@Override
	public Identifier getTextureLocation(ResverdSpiritRenderState state) {
		return TEXTURE;
	}

	/** It gives off its own light. */
	@Override
	protected int getBlockLightLevel(ResverdSpiritEntity entity, BlockPos pos) {
		return 15;
	}
}
