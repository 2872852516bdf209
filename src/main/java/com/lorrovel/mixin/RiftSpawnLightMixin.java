/*
 * Lets the Rift realms decide the darkness check for monster spawning, and falls back to vanilla
 * where RiftWorlds gives no answer.
 */
package com.lorrovel.mixin;

import com.lorrovel.RiftWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Monster.class)
public abstract class RiftSpawnLightMixin {
    /** In the Rift realms a realm's light decides whether it is dark enough for monsters. */
    @Inject(method = "isDarkEnoughToSpawn", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$realmLight(ServerLevelAccessor level, BlockPos pos, RandomSource random,
            CallbackInfoReturnable<Boolean> cir) {
        // Levels outside the Rift realms never reach RiftWorlds' darkness rule and keep vanilla's
        // check unchanged.
        if (RiftWorlds.isRiftRealms(level)) {
            Boolean dark = RiftWorlds.darkEnoughToSpawn(level, pos, random);
            // A null result means RiftWorlds has no verdict for this position, so the call is not
            // cancelled and vanilla's light check runs. True or false replaces that check.
            if (dark != null) {
                cir.setReturnValue(dark);
            }
        }
    }
}
