/*
 * Calls AstralView.drawScene at the end of every GameRenderer.renderLevel, after the level has
 * been drawn. Whether anything appears is left to AstralView.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.AstralView;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the Astral Spyglass's scene over the level. */
@Mixin(GameRenderer.class)
public abstract class AstralSceneMixin {
    /**
     * At TAIL the world is already drawn, so whatever the scene draws lies on top of it.
     */
    @Inject(method = "renderLevel", at = @At("TAIL"))
    private void lorrovel$drawScene(CallbackInfo ci) {
        AstralView.drawScene();
    }
}
