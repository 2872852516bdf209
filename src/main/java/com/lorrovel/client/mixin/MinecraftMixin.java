package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.lorrovel.client.GlitchKingMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.Music;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Swaps in Glitch King music based on context.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    @Inject(method = "getSituationalMusic", at = @At("HEAD"), cancellable = true)
    private void lorrovel$glitchKingMusic(CallbackInfoReturnable<Music> cir) {
        Minecraft minecraft = (Minecraft) (Object) this;
        // A screen with its own background music wins over the Glitch King music.
        if (minecraft.player != null
                && (minecraft.gui.screen() == null || minecraft.gui.screen().getBackgroundMusic() == null)) {
            Music music = GlitchKingMusic.situationalMusic(minecraft);
            // A null result falls through to the vanilla situational music.
            if (music != null) {
                cir.setReturnValue(music);
            }
        }
    }

    /** Silences the music while the fight track should fade out. */
    @ModifyReturnValue(method = "getMusicVolume", at = @At("RETURN"))
    private float lorrovel$fadeOutAfterFight(float volume) {
        // Returning 0 mutes the music without changing the stored volume. Otherwise the vanilla
        // volume passes through.
        return GlitchKingMusic.shouldFadeOut((Minecraft) (Object) this) ? 0F : volume;
    }
}
