/*
 * Swaps the boss overlay's bar and name drawing for glitched versions when a name marks the Glitch
 * King. Both wrappers intercept calls made inside extractRenderState: one wraps each bar draw and
 * one wraps each text draw. Each asks GlitchedBossBar.isGlitchKing; a match draws the replacement
 * and skips the original call. Anything else goes through with its arguments unchanged.
 */
package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lorrovel.client.GlitchedBossBar;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Draws the Glitch King's boss bar and name glitched; other bars as before. */
@Mixin(BossHealthOverlay.class)
public abstract class GlitchedBossBarMixin {
    @WrapOperation(method = "extractRenderState", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/components/BossHealthOverlay;extractBar(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IILnet/minecraft/world/BossEvent;)V"))
    private void lorrovel$glitchedBar(BossHealthOverlay overlay, GuiGraphicsExtractor graphics, int x, int y, BossEvent event,
        Operation<Void> original) {
        if (GlitchedBossBar.isGlitchKing(event.getName())) {
            GlitchedBossBar.drawBar(graphics, x, y, event);
        } else {
            // The same receiver and arguments are handed on, so ordinary bars keep the vanilla
            // drawing.
            original.call(overlay, graphics, x, y, event);
        }
    }

    /**
     * This wrapper sees only the Component handed to the text call, not the event, so the name
     * itself must carry the Glitch King marker for the test to match.
     */
    @WrapOperation(method = "extractRenderState", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V"))
    private void lorrovel$glitchedName(GuiGraphicsExtractor graphics, Font font, Component name, int x, int y, int color,
        Operation<Void> original) {
        if (GlitchedBossBar.isGlitchKing(name)) {
            // The original colour argument is dropped here, so the glitched name takes no colour
            // from the overlay.
            GlitchedBossBar.drawName(graphics, font, name, x, y);
        } else {
            original.call(graphics, font, name, x, y, color);
        }
    }
}
