/*
 * Routes the player's field-of-view modifier through AstralView.fieldOfView, handing it the
 * vanilla result and the current partial tick.
 */
package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.lorrovel.client.AstralView;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AbstractClientPlayer.class)
public abstract class AstralZoomMixin {
    @ModifyReturnValue(method = "getFieldOfViewModifier", at = @At("RETURN"))
    private float lorrovel$astralZoom(float modifier) {
        // The hooked getter takes no tick argument, so the partial tick is read from the client's
        // global delta tracker.
        float partialTick = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
        return AstralView.fieldOfView(modifier, partialTick);
    }
}
