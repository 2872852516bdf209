package com.lorrovel.mixin;

import com.lorrovel.FlippedMobs;
import com.lorrovel.GlitchedMobs;
import com.lorrovel.ModDimensions;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobMixin {
    /**
     * Hostile mobs in the Void never take a player as their target.
     */
    @ModifyVariable(method = "setTarget", at = @At("HEAD"), argsOnly = true)
    private LivingEntity lorrovel$ignorePlayers(LivingEntity target) {
        Mob self = (Mob) (Object) this;
        // Returning null clears the target instead of setting it. Non-player targets, and mobs
        // that aren't hostile, pass through unchanged.
        if (target instanceof Player && FlippedMobs.isHostile(self) && ModDimensions.isVoid(self.level())) {
            return null;
        }
        return target;
    }

    /** There's no sun in the Void, so nothing burns in it. */
    @Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
    private void lorrovel$noSunburn(CallbackInfoReturnable<Boolean> cir) {
        // Returning false at HEAD skips the vanilla sunlight check for every mob in the Void,
        // hostile or not.
        if (ModDimensions.isVoid(((Mob) (Object) this).level())) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Middle-click on a mob type that has a glitched form picks the spawn egg chosen by
     * GlitchedMobs.
     */
    @Inject(method = "getPickResult", at = @At("HEAD"), cancellable = true)
    private void lorrovel$pickGlitchedSpawnEgg(CallbackInfoReturnable<ItemStack> cir) {
        Mob self = (Mob) (Object) this;
        // Mob types without a glitched form fall through to the vanilla pick result.
        if (GlitchedMobs.hasGlitchedForm(self.getType())) {
            cir.setReturnValue(GlitchedMobs.pickSpawnEgg(self));
        }
    }
}
