package com.lorrovel;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.level.SimpleExplosionDamageCalculator;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A wind charge with a glitched burst.
 *
 * <ul>
 *   <li>Its burst adds magenta, cyan and reverse-portal particles to the usual
 *       wind-charge gusts.</li>
 *   <li>Living entities within {@link #voidReach()} of the burst that are not
 *       fully behind cover get the {@linkplain ModEffects glitched wind} hit.
 *       A player's own charge spares the player.</li>
 *   <li>When thrown by a player, players near the burst ignore the fall damage
 *       from its launch.</li>
 *   <li>It cannot be deflected during its first ticks.</li>
 * </ul>
 *
 * The Glitch Gale's {@link Gale} bursts at radius 3 with the Breeze's burst.
 */
public class GlitchCharge extends AbstractWindCharge {

    /** Length of the glitched wind hit. */
    public static final int VOID_HIT_TICKS = 60;

    /** Player charges: no entity damage, 1.22 knockback, wind-charge immune blocks. */
    private static final ExplosionDamageCalculator PLAYER_BURST = new SimpleExplosionDamageCalculator(
            true, false, Optional.of(1.22F),
            BuiltInRegistries.BLOCK.get(BlockTags.BLOCKS_WIND_CHARGE_EXPLOSIONS).map(Function.identity()));

    /** Burst colours: magenta and cyan. */
    private static final DustParticleOptions MAGENTA = new DustParticleOptions(0xFF00FF, 1.2F);
    /**
     * Particle counts and spread in explode scale with radius().
     */
    private static final DustParticleOptions CYAN = new DustParticleOptions(0x00FFFF, 1.2F);

    /** Ticks after spawning during which nothing can deflect it. */
    protected int noDeflectTicks = 5;

    public GlitchCharge(EntityType<? extends GlitchCharge> type, Level level) {
        super(type, level);
    }

    /** Thrown by a player. */
    public GlitchCharge(Player player, Level level, double x, double y, double z) {
        super(ModEntities.GLITCH_CHARGE, level, player, x, y, z);
    }

    /** Fired without an owner. */
    public GlitchCharge(Level level, double x, double y, double z, Vec3 movement) {
        super(ModEntities.GLITCH_CHARGE, x, y, z, movement, level);
    }

    /**
     * Lets a subclass such as Gale pass its own entity type along with an owner.
     */
    protected GlitchCharge(EntityType<? extends GlitchCharge> type, Level level,
                           Entity owner, double x, double y, double z) {
        super(type, level, owner, x, y, z);
    }

    // --- Per-type settings ---

    /** Burst radius. */
    protected float radius() {
        return 1.2F;
    }

    protected ExplosionDamageCalculator burst() {
        return PLAYER_BURST;
    }

    /** How far the glitched blast reaches. */
    protected double voidReach() {
        return 1.5;
    }

    protected Holder<SoundEvent> burstSound() {
        return SoundEvents.WIND_CHARGE_BURST;
    }

    @Override
    public void tick() {
        super.tick();
        // Counting down after super.tick means the charge refuses deflection for its first five
        // ticks.
        if (this.noDeflectTicks > 0) this.noDeflectTicks--;
    }

    /** Refuses deflection while {@code noDeflectTicks} remain. */
    @Override
    public boolean deflect(ProjectileDeflection deflection, @Nullable Entity newOwner,
                           @Nullable EntityReference<Entity> ownerReference, boolean andNormal,
                           Vec3 knockbackImpulse) {
        // Returning false reports that no deflection took place.
        return this.noDeflectTicks > 0
                ? false
                : super.deflect(deflection, newOwner, ownerReference, andNormal, knockbackImpulse);
    }

    @Override
    protected void explode(Vec3 pos) {
        // WeightedList.of() gives the burst no extra block particles.
        this.level().explode(this, null, this.burst(), pos.x, pos.y, pos.z,
                this.radius(), false, Level.ExplosionInteraction.TRIGGER,
                ParticleTypes.GUST_EMITTER_SMALL, ParticleTypes.GUST_EMITTER_LARGE,
                WeightedList.of(), this.burstSound());

        if (this.level() instanceof ServerLevel server) {
            // With radius 1.2, this gives ceil(14.4) = 15 particles per kind and a spread of 0.48.
            // A Gale at radius 3 gives 36 and 1.2.
            int count = Mth.ceil(this.radius() * 12);
            double spread = this.radius() * 0.4;
            server.sendParticles(MAGENTA, pos.x, pos.y, pos.z, count, spread, spread, spread, 0.0);
            server.sendParticles(CYAN, pos.x, pos.y, pos.z, count, spread, spread, spread, 0.0);
            server.sendParticles(ParticleTypes.REVERSE_PORTAL, pos.x, pos.y, pos.z,
                    count, 0.2, 0.2, 0.2, 0.1);
            // This runs after the explosion, so the fall-damage waiver applies to the impulse the
            // burst just gave.
            glitchNearby(server, pos);
        }
    }

    private void glitchNearby(ServerLevel server, Vec3 pos) {
        Entity owner = this.getOwner();
        // Requiring the exact GLITCH_CHARGE type means a Gale never counts as player-thrown,
        // whoever owns it.
        boolean playerThrown = owner instanceof Player && this.getType() == ModEntities.GLITCH_CHARGE;
        double reach = this.voidReach();

        for (LivingEntity target : server.getEntitiesOfClass(LivingEntity.class,
                new AABB(pos, pos).inflate(reach + 1.0))) {
            if (target.isSpectator() || (playerThrown && target == owner)) continue;
            // Distance is measured to the nearest point of the target's box, so a large entity
            // counts when any part is within reach. A reach of 1.5 compares against 2.25.
            if (target.getBoundingBox().distanceToSqr(pos) > reach * reach) continue;
            // A wall between you and the cloud is a wall against the glitching.
            if (ServerExplosion.getSeenPercent(pos, target) <= 0.0F) continue;
            // A target is skipped only when no ray from the burst reaches it; partial cover still
            // lets the hit through.
            ModEffects.giveGlitchWindHit(target, VOID_HIT_TICKS, this.getEffectSource());
        }

        // Like a wind charge, players close to a player's own burst ignore the
        // fall damage from its launch.
        if (playerThrown) {
            // 1.2 * 2 = 2.4 blocks, measured to the player's position rather than their box.
            double jumpReach = this.radius() * 2.0;
            for (ServerPlayer rider : server.getEntitiesOfClass(ServerPlayer.class,
                    new AABB(pos, pos).inflate(jumpReach))) {
                if (rider.distanceToSqr(pos) <= jumpReach * jumpReach) {
                    rider.setIgnoreFallDamageFromCurrentImpulse(true, rider.position());
                }
            }
        }
    }

    /**
     * Not rendered during its first two ticks while very close to the camera.
     */
    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // 12.25 is 3.5 squared, so the charge is hidden within 3.5 blocks during ticks 0 and 1.
        if (this.tickCount < 2 && distance < 12.25) return false;
        return super.shouldRenderAtSqrDistance(distance);
    }

    /**
     * The Glitch Gale's shot: bursts at radius 3 with the vanilla wind-charge
     * damage calculator and the Breeze's burst sound, with a wider glitched
     * reach, and can be deflected from the start.
     */
    public static class Gale extends GlitchCharge {

        public Gale(EntityType<? extends Gale> type, Level level) {
            super(type, level);
            // Unlike the player charge, a Gale can be deflected from its first tick.
            this.noDeflectTicks = 0;
        }

        public Gale(GlitchGaleEntity owner, Level level) {
            super(ModEntities.GLITCH_GALE_CHARGE, level, owner,
                    owner.getX(), owner.getFiringY(), owner.getZ());
            this.noDeflectTicks = 0;
        }

        @Override
        protected float radius() {
            return 3.0F;
        }

        @Override
        protected ExplosionDamageCalculator burst() {
            return AbstractWindCharge.EXPLOSION_DAMAGE_CALCULATOR;
        }

        @Override
        protected double voidReach() {
            // This reaches 2 blocks against the base charge's 1.5.
            return 2.0;
        }

        @Override
        protected Holder<SoundEvent> burstSound() {
            return SoundEvents.BREEZE_WIND_CHARGE_BURST;
        }

        /**
         * A glitch entity's charge does not hit other glitch entities.
         */
        @Override
        protected boolean canHitEntity(Entity entity) {
            // This repeats GlitchBall's rule: the charge passes through another glitch entity only
            // when its owner is also one.
            return super.canHitEntity(entity)
                    && !(entity instanceof GlitchEntity && this.getOwner() instanceof GlitchEntity);
        }
    }
}
