/*
 * Wraps the music manager's call that shows the now-playing toast inside startPlaying, so that
 * call runs only when the handler below returns true.
 */
package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.sugar.Local;
import com.lorrovel.client.GlitchKingMusic;

import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.Music;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** The Glitch King's track shows its "now playing" toast once per fight. */
@Mixin(MusicManager.class)
public abstract class GlitchKingToastMixin {
    @WrapWithCondition(method = "startPlaying", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/components/toasts/ToastManager;showNowPlayingToast()V"))
    private boolean lorrovel$oncePerFight(ToastManager toasts, @Local(argsOnly = true) Music music) {
        // Any other track keeps its toast. For the Glitch King's track, the short-circuit means
        // firstToastThisFight is called here only when that track starts, and its answer decides
        // whether the toast appears.
        return music != GlitchKingMusic.MUSIC || GlitchKingMusic.firstToastThisFight();
    }
}
