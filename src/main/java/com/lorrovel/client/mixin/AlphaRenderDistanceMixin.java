/*
 * Clamps the effective render distance that Options reports to AlphaLook.RENDER_DISTANCE while
 * AlphaLook is active, by checking the vanilla getter's return value.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.AlphaLook;

import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Caps the render distance at two chunks while the alpha look is active.
 */
@Mixin(Options.class)
public abstract class AlphaRenderDistanceMixin {
    @Inject(method = "getEffectiveRenderDistance", at = @At("RETURN"), cancellable = true)
    private void lorrovel$shortSight(CallbackInfoReturnable<Integer> cir) {
        // Only larger values are replaced: with a cap of 2, a distance of 12 becomes 2, while a
        // distance of 1 stays 1.
        if (AlphaLook.active() && cir.getReturnValue() > AlphaLook.RENDER_DISTANCE) {
            cir.setReturnValue(AlphaLook.RENDER_DISTANCE);
        }
    }
}
