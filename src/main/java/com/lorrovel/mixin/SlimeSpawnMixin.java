/*
 * Replaces the slime spawn check for natural spawns on Void Marsh slime surfaces outside peaceful,
 * returning its own verdict so the vanilla check is skipped. Any other spawn reason, a peaceful
 * world or another surface returns without setting a value, which leaves vanilla
 * checkSlimeSpawnRules to decide.
 */
package com.lorrovel.mixin;

import com.lorrovel.VoidMarsh;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Slime.class)
public abstract class SlimeSpawnMixin {
    /**
     * On Void Marsh slime surfaces, natural spawns outside peaceful succeed half the time,
     * subject only to the general mob spawn rules; elsewhere the vanilla rules apply.
     */
    @Inject(method = "checkSlimeSpawnRules", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$marshSlimes(EntityType<Slime> type, LevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random,
            CallbackInfoReturnable<Boolean> cir) {
        if (spawnReason == EntitySpawnReason.NATURAL && level.getDifficulty() != Difficulty.PEACEFUL
                && VoidMarsh.isSlimeSurface(level, pos)) {
            // The nextFloat() < 0.5F roll is evaluated first, so checkMobSpawnRules only runs on
            // the roughly half of attempts that pass it, and both must succeed.
            cir.setReturnValue(random.nextFloat() < 0.5F
                && Mob.checkMobSpawnRules(type, level, spawnReason, pos, random));
        }
    }
}
