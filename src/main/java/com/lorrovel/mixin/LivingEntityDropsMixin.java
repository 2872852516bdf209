package com.lorrovel.mixin;

import com.lorrovel.SingularityTools;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityDropsMixin {
    /** Death loot dropped from here on is pulled for the killing player, if there is one... */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void lorrovel$startPulling(ServerLevel level, DamageSource source, CallbackInfo ci) {
        // Kills by anything other than a player pass null here.
        SingularityTools.startPullingFor(source.getEntity() instanceof Player player ? player : null);
    }

    /** ...until all of it has dropped. */
    @Inject(method = "dropAllDeathLoot", at = @At("RETURN"))
    private void lorrovel$stopPulling(ServerLevel level, DamageSource source, CallbackInfo ci) {
        // Paired with the HEAD hook, so the pulling state covers only drops made during this one
        // call.
        SingularityTools.stopPulling();
    }
}
