/*
 * Adds a black hole scene to the sky renderer that replaces the sun while
 * BlackHoleSun.shouldShow() is true. The constructor builds three resources: a black hole quad
 * from the celestial atlas sprite, a glitch sky buffer with its index count, and a
 * BlackHolePlanets helper. Each render call prepares the planets at its start, draws the glitch
 * sky just before the sun, moon and stars, and ends the planet frame on return. Inside renderSun,
 * a flag set at HEAD and cleared at RETURN switches the quad and pipeline used by
 * drawCelestialBody and brackets the sun with two planet passes. close releases all three
 * resources.
 */
package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.lorrovel.client.AstralView;
import com.lorrovel.client.BlackHolePlanets;
import com.lorrovel.client.BlackHoleSun;
import com.lorrovel.client.GlitchSky;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.client.renderer.texture.TextureAtlas;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the black hole sun, its planets and the glitch sky while the black hole is shown. */
@Mixin(SkyRenderer.class)
public abstract class SkyRendererMixin {
    /**
     * Vanilla's atlas for the celestial sprites; vanilla has filled it by the time the constructor
     * TAIL hook reads the black hole sprite from it.
     */
    @Shadow
    @Final
    private TextureAtlas celestialsAtlas;
    /**
     * Built once in the constructor and swapped in for the vanilla sun quad.
     */
    @Unique
    private GpuBuffer lorrovel$blackHoleQuad;
    /**
     * True only between the HEAD and RETURN hooks of renderSun, and only when the black hole is
     * shown; drawCelestialBody calls made outside that window keep vanilla's quad and pipeline.
     */
    @Unique
    private boolean lorrovel$drawingBlackHole;
    /**
     * Vanilla's shared quad index buffer, reused to index the glitch sky.
     */
    @Shadow
    @Final
    private RenderSystem.AutoStorageIndexBuffer quadIndices;
    /**
     * Glitch sky vertices; the matching index count is kept beside them.
     */
    @Unique
    private GpuBuffer lorrovel$glitchSky;
    @Unique
    private int lorrovel$glitchSkyIndexCount;
    /**
     * Created in the constructor, then prepared, drawn and ended within each render call.
     */
    @Unique
    private BlackHolePlanets lorrovel$blackHolePlanets;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void lorrovel$buildBlackHole(CallbackInfo ci) {
        // Runs after the vanilla constructor, once celestialsAtlas is set, so the sprite lookup
        // has an atlas to read.
        this.lorrovel$blackHoleQuad = BlackHoleSun.buildQuad(this.celestialsAtlas.getSprite(BlackHoleSun.SPRITE));
    }

    /**
     * Head and return bracket the sun draw, so the quad and pipeline swaps below know when to apply.
     */
    @Inject(method = "renderSun", at = @At("HEAD"))
    private void lorrovel$startSun(RenderPass pass, float rainBrightness, PoseStack poseStack, CallbackInfo ci) {
        // Read once per sun draw, so both planet passes, the quad swap and the pipeline swap agree
        // even if the condition changes within the frame.
        this.lorrovel$drawingBlackHole = BlackHoleSun.shouldShow();
        if (this.lorrovel$drawingBlackHole) {
            // The true pass runs before the sun body is drawn, and the matching false pass at
            // RETURN runs after it.
            this.lorrovel$blackHolePlanets.draw(pass, poseStack, rainBrightness, true);
            // Hands AstralView the sky pose matrix as it stands at the start of the sun draw.
            AstralView.recordSkyFrame(poseStack.last().pose());
        }
    }

    @Inject(method = "renderSun", at = @At("RETURN"))
    private void lorrovel$endSun(RenderPass pass, float rainBrightness, PoseStack poseStack, CallbackInfo ci) {
        if (this.lorrovel$drawingBlackHole) {
            this.lorrovel$blackHolePlanets.draw(pass, poseStack, rainBrightness, false);
        }
        // Reset every time, so any later drawCelestialBody call in the frame gets the vanilla quad
        // and pipeline.
        this.lorrovel$drawingBlackHole = false;
    }

    /** Swaps the sun quad for the black hole quad. */
    @ModifyArg(method = "renderSun", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/renderer/SkyRenderer;drawCelestialBody(Ljava/util/function/Supplier;Lcom/mojang/renderpearl/api/commands/RenderPass;Lcom/mojang/renderpearl/api/buffers/GpuBufferSlice;Lcom/mojang/renderpearl/api/buffers/GpuBuffer;Lcom/mojang/renderpearl/api/buffers/GpuBuffer;I)V"),
        index = 4)
    private GpuBuffer lorrovel$useBlackHoleQuad(GpuBuffer original) {
        // Index 4, counting from zero, is the second GpuBuffer argument of drawCelestialBody; the
        // original is kept whenever the black hole is not being drawn.
        return this.lorrovel$drawingBlackHole ? this.lorrovel$blackHoleQuad : original;
    }

    @Redirect(method = "drawCelestialBody", at = @At(value = "FIELD", target = "Lnet/minecraft/client/renderer/RenderPipelines;CELESTIAL:Lcom/mojang/renderpearl/api/pipeline/RenderPipeline;"))
    private RenderPipeline lorrovel$useBlackHolePipeline() {
        // Replaces every read of CELESTIAL inside drawCelestialBody, but hands back the black hole
        // pipeline only while the flag is set.
        return this.lorrovel$drawingBlackHole ? BlackHoleSun.PIPELINE : RenderPipelines.CELESTIAL;
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void lorrovel$buildGlitchSky(CallbackInfo ci) {
        // A one-element array lets buildBuffer hand back the index count along with the returned
        // buffer.
        int[] indexCount = new int[1];
        this.lorrovel$glitchSky = GlitchSky.buildBuffer(indexCount);
        this.lorrovel$glitchSkyIndexCount = indexCount[0];
    }

    /** Drawn just before the sun, moon and stars. */
    @Inject(method = "render", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/renderer/SkyRenderer;renderSunMoonAndStars(Lcom/mojang/renderpearl/api/commands/RenderPass;Lcom/mojang/blaze3d/vertex/PoseStack;FFFLnet/minecraft/world/level/MoonPhase;FF)V"))
    private void lorrovel$drawGlitchSky(GpuBufferSlice terrainFog, SkyRenderState skyRenderState,
            CallbackInfo ci, @Local RenderPass pass) {
        // Checks shouldShow directly, because the drawing flag is set only inside renderSun and is
        // still false at this point.
        if (BlackHoleSun.shouldShow()) {
            GlitchSky.draw(pass, this.lorrovel$glitchSky, this.quadIndices, this.lorrovel$glitchSkyIndexCount,
                    skyRenderState.rainBrightness);
        }
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void lorrovel$createBlackHolePlanets(CallbackInfo ci) {
        this.lorrovel$blackHolePlanets = new BlackHolePlanets();
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void lorrovel$prepareBlackHolePlanets(GpuBufferSlice terrainFog, SkyRenderState skyRenderState,
            CallbackInfo ci) {
        if (BlackHoleSun.shouldShow()) {
            // Preparation is skipped while the black hole is hidden, but endFrame below still runs
            // on every render.
            this.lorrovel$blackHolePlanets.prepare();
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void lorrovel$finishBlackHolePlanets(GpuBufferSlice terrainFog, SkyRenderState skyRenderState,
            CallbackInfo ci) {
        // Called on every return from render, whether or not prepare ran this frame.
        this.lorrovel$blackHolePlanets.endFrame();
    }

    @Inject(method = "close", at = @At("TAIL"))
    private void lorrovel$closeBuffers(CallbackInfo ci) {
        // Releases the planet helper first, then each buffer, skipping any buffer that is null.
        this.lorrovel$blackHolePlanets.close();
        if (this.lorrovel$blackHoleQuad != null) {
            this.lorrovel$blackHoleQuad.close();
        }
        if (this.lorrovel$glitchSky != null) {
            this.lorrovel$glitchSky.close();
        }
    }
}
