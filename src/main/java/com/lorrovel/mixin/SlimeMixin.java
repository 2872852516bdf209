/*
 * Cancels contact damage from hostile cube mobs to players while they are in the Void, before
 * vanilla dealDamage runs.
 */
package com.lorrovel.mixin;

import com.lorrovel.ModDimensions;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractCubeMob.class)
public abstract class SlimeMixin {
    /** In the Void, hostile cube mobs don't hurt players on contact. */
    @Inject(method = "dealDamage", at = @At("HEAD"), cancellable = true)
    private void lorrovel$harmlessInVoid(LivingEntity target, CallbackInfo ci) {
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        // Cube mobs that don't implement Enemy, and targets that aren't players, fall through to
        // the vanilla damage logic, as does anything outside the Void.
        if (self instanceof Enemy && target instanceof Player && ModDimensions.isVoid(self.level())) {
            ci.cancel();
        }
    }
}
