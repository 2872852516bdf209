/*
 * Fires an ice projectile whose impacts are handled only on the server side. The parent's hit
 * dispatch reaches onHitEntity first, which applies damage, freezing and slowness to entities.
 * onHit then shatters the ball on any impact, into particles and a sound, and removes it, so an
 * entity hit gets both.
 */
package com.lorrovel;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An ice ball projectile. On a direct hit it deals mob projectile
 * damage, tops up the target's freezing past the fully frozen point,
 * and leaves Slowness II; on any impact it shatters into snow with a
 * glass-break sound.
 */
public class IceBall extends AbstractHurtingProjectile {
    /// 3 hearts.
    private static final float DAMAGE = 6.0F;

    /**
     * Two-argument constructor used when the entity type creates the ball, such as when it is
     * loaded.
     */
    public IceBall(EntityType<? extends IceBall> type, Level level) {
        super(type, level);
    }

    /**
     * Creates a ball fired by owner toward direction, with its type fixed to the mod's ice ball.
     */
    public IceBall(Level level, LivingEntity owner, Vec3 direction) {
        super(ModEntities.ICE_BALL, owner, direction, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);

        if (level() instanceof ServerLevel level) {
            Entity target = hit.getEntity();
            // Only a living owner is credited in the damage source; any other owner, or none,
            // gives a null attacker.
            DamageSource source = damageSources().mobProjectile(this, getOwner() instanceof LivingEntity living ? living : null);

            // Post-attack enchantment effects run only when the hurt call reports that damage
            // landed.
            if (target.hurtServer(level, source, DAMAGE)) {
                EnchantmentHelper.doPostAttackEffects(level, target, source);
            }

            // Top the freeze counter up past the fully frozen point
            // rather than adding to it.
            if (target.canFreeze()) {
                // Takes the larger value so a target already frozen deeper keeps its count: with a
                // threshold of 140, 100 ticks becomes 340, while 400 stays 400.
                target.setTicksFrozen(Math.max(target.getTicksFrozen(),
                        target.getTicksRequiredToFreeze() + 200));
            }

            // Slowness II for 3 seconds.
            if (target instanceof LivingEntity living) {
                // Amplifier 1 is level II and 60 ticks is 3 seconds; applied whether or not the
                // damage landed.
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1), this.getEffectSource());
            }
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // The parent dispatch runs the entity or block handling before the shatter below.
        super.onHit(result);

        if (level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.ITEM_SNOWBALL,
                    getX(), getY(), getZ(), 24, 0.4, 0.4, 0.4, 0.1);
            level.sendParticles(ParticleTypes.SNOWFLAKE,
                    getX(), getY(), getZ(), 12, 0.5, 0.5, 0.5, 0.05);
            level.playSound(null, getX(), getY(), getZ(),
                    SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 1.0F, 1.2F);
            // The ball is removed on its first impact, so it never hits twice.
            discard();
        }
    }

    @Override
    protected boolean shouldBurn() {
        // Returning false keeps the ball from being treated as burning in flight the way a
        // fireball is.
        return false;
    }

    @Override
    protected ParticleOptions getTrailParticle() {
        return ParticleTypes.SNOWFLAKE;
    }
}
