/*
 * Special-cases the GLITCH skull kind in three vanilla skull rendering steps. Model creation
 * returns a GlitchHeadModel baked from its own layer. The render type lookup returns the glitch
 * skin when no texture is given. After a skull is submitted, the same model is submitted again
 * with the eyes render type at a later order. The eyes pass keys on the model class, which ties it
 * to the model chosen at creation.
 */
package com.lorrovel.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorrovel.ModBlocks;
import com.lorrovel.client.GlitchHeadModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.object.skull.SkullModelBase;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.SkullBlockRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.SkullBlock;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives the glitch skull its own model, its own skin when no texture is given, and an eyes layer
 * drawn after the skull.
 */
@Mixin(SkullBlockRenderer.class)
public abstract class SkullBlockRendererMixin {
    @Inject(method = "createModel", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$glitchHeadModel(EntityModelSet modelSet, SkullBlock.Type type,
            CallbackInfoReturnable<SkullModelBase> cir) {
        if (type == ModBlocks.HeadKind.GLITCH) {
            // Cancelling at HEAD skips vanilla model creation for this type; the layer is baked
            // from the model set passed in on each call.
            cir.setReturnValue(new GlitchHeadModel(modelSet.bakeLayer(GlitchHeadModel.LAYER)));
        }
    }

    @Inject(method = "getSkullRenderType", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$glitchHeadTexture(SkullBlock.Type type, @Nullable Identifier texture,
            CallbackInfoReturnable<RenderType> cir) {
        // An explicit texture still goes through vanilla; only the case with no texture gets the
        // built-in skin.
        if (type == ModBlocks.HeadKind.GLITCH && texture == null) {
            cir.setReturnValue(GlitchHeadModel.SKIN);
        }
    }

    @Inject(method = "submitSkull", at = @At("TAIL"))
    private static void lorrovel$glitchHeadEyes(float animationValue, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, int lightCoords, SkullModelBase model, RenderType renderType,
            int outlineColor, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress, CallbackInfo ci) {
        // submitSkull receives only the model, not the skull type, so the model class decides;
        // other skull models get no eyes pass.
        if (model instanceof GlitchHeadModel) {
            // A fresh state carries only the animation position, the same value the skull itself
            // was drawn with, so the eyes follow the same pose.
            SkullModelBase.State state = new SkullModelBase.State();
            state.animationPos = animationValue;
            // Order 1 puts the eyes in a later submission group than the skull, so they are drawn
            // after it. No overlay texture is passed, and the crumbling overlay is not applied to
            // the eyes.
            submitNodeCollector.order(1).submitModel(model, state, poseStack, GlitchHeadModel.EYES,
                lightCoords, OverlayTexture.NO_OVERLAY, outlineColor);
        }
    }
}
