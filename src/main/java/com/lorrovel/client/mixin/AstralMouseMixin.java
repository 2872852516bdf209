package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.lorrovel.client.AstralView;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** The mouse keeps its normal speed while the Astral Spyglass shows a scene. */
@Mixin(MouseHandler.class)
public abstract class AstralMouseMixin {
    @ModifyExpressionValue(method = "turnPlayer", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/player/LocalPlayer;isScoping()Z"))
    private boolean lorrovel$normalMouse(boolean scoping) {
        return scoping && !AstralView.normalMouse();
    }
}
