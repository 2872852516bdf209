package com.lorrovel.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.lorrovel.ModItems;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Player.class)
public abstract class PlayerScopingMixin {
    /** The Astral Spyglass zooms without being a spyglass: it counts as scoping while in use. */
    @ModifyReturnValue(method = "isScoping", at = @At("RETURN"))
    private boolean lorrovel$astralSpyglass(boolean scoping) {
        Player player = (Player) (Object) this;
        // && binds tighter than ||, so a real spyglass keeps scoping as before. The Astral
        // Spyglass counts only while it is being used.
        return scoping || player.isUsingItem() && player.getUseItem().is(ModItems.ASTRAL_SPYGLASS);
    }
}
