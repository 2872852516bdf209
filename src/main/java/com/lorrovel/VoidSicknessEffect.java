package com.lorrovel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Void sickness: the void eats at the body, dealing {@link ModEffects#VOID_DAMAGE void damage}
 * every {@link #INTERVAL} ticks, faster at higher levels.
 */
public class VoidSicknessEffect extends MobEffect {
    private static final int INTERVAL = 40;
    private static final float DAMAGE = 1.0F;

    public VoidSicknessEffect() {
        super(MobEffectCategory.HARMFUL, 0x2B0A3D);
    }

    /** Ticks every tick: the sickness the Void gives never counts down, so its pace follows the entity's age. */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity.tickCount % Math.max(1, INTERVAL >> amplifier) == 0) {
            entity.hurtServer(level, level.damageSources().source(ModEffects.VOID_DAMAGE), DAMAGE);
        }
        return true;
    }
}
