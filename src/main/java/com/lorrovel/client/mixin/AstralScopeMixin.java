/*
 * Cancels the spyglass overlay whenever AstralView.hideScope() says the Astral Spyglass's scene is
 * showing; otherwise the overlay draws as usual.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.AstralView;

import net.minecraft.client.gui.Gui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides the spyglass overlay while the Astral Spyglass shows its scene. */
@Mixin(Gui.class)
public abstract class AstralScopeMixin {
    /**
     * Injected at HEAD and cancellable, so cancelling skips the whole overlay method.
     */
    @Inject(method = "extractSpyglassOverlay", at = @At("HEAD"), cancellable = true)
    private void lorrovel$hideScope(CallbackInfo ci) {
        if (AstralView.hideScope()) {
            ci.cancel();
        }
    }
}
