/*
 * Rewrites the cloud setting that Options reports: after the vanilla getter returns, a FANCY
 * result becomes FAST while AlphaLook is active.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.AlphaLook;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces fast clouds while the alpha look is active.
 */
@Mixin(Options.class)
public abstract class AlphaCloudsMixin {
    @Inject(method = "getCloudStatus", at = @At("RETURN"), cancellable = true)
    private void lorrovel$flatClouds(CallbackInfoReturnable<CloudStatus> cir) {
        // Only FANCY is changed, so a FAST or OFF choice passes through as it is.
        if (AlphaLook.active() && cir.getReturnValue() == CloudStatus.FANCY) {
            cir.setReturnValue(CloudStatus.FAST);
        }
    }
}
