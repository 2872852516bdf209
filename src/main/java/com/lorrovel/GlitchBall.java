package com.lorrovel;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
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
 * A glowing magenta sphere, fired like a fireball but never burning.
 *
 * <p>A direct hit deals {@link #DAMAGE} and applies Void&nbsp;Hit. Glitch
 * entities' shots pass through other glitch entities. On impact it bursts into
 * magenta and cyan dust with an amethyst-break sound.
 */
public class GlitchBall extends AbstractHurtingProjectile {

    /**
     * 6 damage is three hearts.
     */
    private static final float DAMAGE = 6.0F;
    /** Length of the Void Hit applied on a direct hit. */
    private static final int VOID_HIT_TICKS = 60;

    /** Magenta dust trail. */
    private static final DustParticleOptions TRAIL =
            new DustParticleOptions(0xFF00FF, 1.0F);

    public GlitchBall(EntityType<? extends GlitchBall> type, Level level) {
        super(type, level);
    }

    public GlitchBall(Level level, LivingEntity owner, Vec3 direction) {
        super(ModEntities.GLITCH_BALL, owner, direction, level);
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // A ball is blocked only when both its owner and the target are glitch entities, so a ball
        // from any other shooter still hits them.
        return super.canHitEntity(target)
                && !(target instanceof GlitchEntity && getOwner() instanceof GlitchEntity);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        // Damage and effects are applied only on the server.
        if (!(level() instanceof ServerLevel server)) return;

        Entity target = hit.getEntity();
        DamageSource source = damageSources().mobProjectile(
                this, getOwner() instanceof LivingEntity shooter ? shooter : null);
        if (target.hurtServer(server, source, DAMAGE)) {
            // Post-attack enchantment effects run only when the damage actually landed.
            EnchantmentHelper.doPostAttackEffects(server, target, source);
        }
        // Void Hit is given even when hurtServer returned false.
        if (target instanceof LivingEntity living) {
            ModEffects.giveVoidHit(living, VOID_HIT_TICKS, getEffectSource());
        }
    }

    @Override
    protected void onHit(HitResult hit) {
        // super.onHit dispatches to onHitEntity, so entity damage happens before the burst and the
        // discard below.
        super.onHit(hit);
        if (level() instanceof ServerLevel server) {
            // The same magenta and cyan light the Glitch Charge bursts with.
            server.sendParticles(TRAIL, getX(), getY(), getZ(), 20, 0.4, 0.4, 0.4, 0.0);
            server.sendParticles(new DustParticleOptions(0x00FFFF, 1.0F),
                    getX(), getY(), getZ(), 20, 0.4, 0.4, 0.4, 0.0);
            server.sendParticles(ParticleTypes.REVERSE_PORTAL, getX(), getY(), getZ(),
                    16, 0.3, 0.3, 0.3, 0.1);
            server.playSound(null, getX(), getY(), getZ(), SoundEvents.AMETHYST_BLOCK_BREAK,
                    SoundSource.HOSTILE, 1.5F, 0.5F);
            // The ball is discarded only on the server; this runs after any entity hit, whether
            // against a block or an entity.
            discard();
        }
    }

    /** A fireball that doesn't burn. */
    @Override
    protected boolean shouldBurn() {
        return false;
    }

    @Override
    protected ParticleOptions getTrailParticle() {
        return TRAIL;
    }
}
