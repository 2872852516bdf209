/*
 * Swaps the heart sprite that Gui.extractHeart draws for a corrupted one while the local player
 * has void sickness. It reads the heart's name, the last part of the sprite path, and replaces it
 * only when CorruptedHeartSprites lists that name. The patch index comes from the heart's x
 * position on screen, so neighbouring hearts get consecutive patches.
 */
package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.lorrovel.ModEffects;
import com.lorrovel.client.CorruptedHeartIcon;
import com.lorrovel.client.CorruptedHeartSprites;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** A player with void sickness sees corrupted hearts, their patch changing from one heart to the next. */
@Mixin(Gui.class)
public abstract class CorruptedHeartsMixin {
    /**
     * index 1 is the sprite Identifier passed to blitSprite; the x of the heart comes from
     * extractHeart's first int parameter.
     */
    @ModifyArg(method = "extractHeart", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/renderpearl/api/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"),
        index = 1)
    private Identifier lorrovel$corruptedHeart(Identifier sprite, @Local(argsOnly = true, ordinal = 0) int x) {
        // Keeps only the part after the last slash, so hud/heart/full becomes full.
        String heart = sprite.getPath().substring(sprite.getPath().lastIndexOf('/') + 1);
        if (Minecraft.getInstance().player.hasEffect(ModEffects.VOID_SICKNESS) && CorruptedHeartSprites.HEARTS.contains(heart)) {
            // Hearts sit 8 pixels apart, so x / 8 counts across the row. A heart at x 96 gets 12 %
            // PATCHES, and the one to its right gets the next patch, wrapping at PATCHES.
            return CorruptedHeartSprites.spriteFor(heart, x / 8 % CorruptedHeartIcon.PATCHES);
        }
        // Any sprite not on the list, or any heart without void sickness, is drawn unchanged.
        return sprite;
    }
}
