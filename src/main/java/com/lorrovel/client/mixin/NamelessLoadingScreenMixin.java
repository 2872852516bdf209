/*
 * Draws the NamelessGlitch effect over the level-loading screen once the screen's own render-state
 * extraction has finished, and only while NamelessGlitch reports it active.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.NamelessGlitch;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LevelLoadingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While the glitch runs, the level-loading screen shows it at full strength. */
@Mixin(LevelLoadingScreen.class)
public abstract class NamelessLoadingScreenMixin {
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lorrovel$glitch(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (NamelessGlitch.active()) {
            // Injecting at TAIL puts the glitch on top of everything the screen drew in this call.
            // This screen always passes true.
            NamelessGlitch.draw(graphics, true);
        }
    }
}
