/*
 * Rewrites the name returned by Entity.getName for glitched entities, wrapping the already
 * computed vanilla name as the argument of a translatable glitched-name component.
 */
package com.lorrovel.mixin;

import com.lorrovel.GlitchedMobs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {
    /** Glitched entities without a custom name get their name wrapped in the glitched form. */
    @Inject(method = "getName", at = @At("RETURN"), cancellable = true)
    private void lorrovel$glitchedName(CallbackInfoReturnable<Component> cir) {
        Entity self = (Entity) (Object) this;
        // Entities with a custom name keep whatever name vanilla returned.
        if (self.getCustomName() == null && GlitchedMobs.isGlitched(self)) {
            // Injecting at RETURN means cir.getReturnValue() already holds the vanilla name, which
            // becomes the translation's argument.
            cir.setReturnValue(Component.translatable("entity.lorrovel.glitched",
                cir.getReturnValue()));
        }
    }
}
