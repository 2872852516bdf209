/*
 * Carries a mob's glitched status from the entity to its draw. Extraction stores the GlitchedMobs
 * status on the render state. Submit copies that flag into GlitchedTextures' drawing flag at its
 * start and clears it on return, so texture lookups made in between see the current mob's status.
 */
package com.lorrovel.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorrovel.GlitchedMobs;
import com.lorrovel.client.GlitchedRenderState;
import com.lorrovel.client.GlitchedTextures;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks glitched mobs on their render state and flags the glitched texture swap for the duration
 * of their submit.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {
    /**
     * Runs at TAIL, after vanilla fills the state, and writes the flag every time, so a mob that
     * is no longer glitched goes back to false.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lorrovel$rememberGlitched(LivingEntity entity, LivingEntityRenderState state,
            float partialTicks, CallbackInfo ci) {
        ((GlitchedRenderState) state).lorrovel$setGlitched(GlitchedMobs.isGlitched(entity));
    }

    @Inject(method = "submit", at = @At("HEAD"))
    private void lorrovel$startGlitched(LivingEntityRenderState state, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        GlitchedTextures.setDrawingGlitchedMob(((GlitchedRenderState) state).lorrovel$isGlitched());
    }

    /**
     * Clearing here stops the glitched swap from reaching the textures of whatever is drawn next.
     */
    @Inject(method = "submit", at = @At("RETURN"))
    private void lorrovel$stopGlitched(LivingEntityRenderState state, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        GlitchedTextures.setDrawingGlitchedMob(false);
    }
}
