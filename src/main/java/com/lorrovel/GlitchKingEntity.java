/*
 * Runs a server-side boss on top of GlitchEntity. aiStep first counts down a boot-up that fills
 * the boss bar, then keeps the bar at the health ratio. customServerAiStep drives two countdowns:
 * switchTimer moves the head to another tier and abilityTimer fires that tier's attack. The tier
 * is stored as an ordinal in synced entity data. A leap sets the leaping flag, which suspends the
 * parent AI step until landing. Landing queues a Shockwave, which aiStep widens every tick.
 * introTicks gates immobility and damage immunity, and loading saved data zeroes it.
 */
package com.lorrovel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The Glitch King: a hulking three-tiered boss. Its head sits on one of three tiers (left,
 * middle, right) and rotates through them, choosing its behaviour by where the head is:
 *
 * <ul>
 *   <li><b>Right tier</b> – throws glitch balls at its target.
 *   <li><b>Middle tier</b> – summons glitches around itself.
 *   <li><b>Left tier</b> – leaps into the air and crashes down, sending out a ground shockwave.
 * </ul>
 *
 * Its melee hits inflict the void hit effect. After spawning it boots up for a short while,
 * immobile and invulnerable, while its boss bar fills.
 */
public class GlitchKingEntity extends GlitchEntity {
    /** Translation key used for its custom name and boss bar. */
    public static final String NAME_KEY = "entity.lorrovel.glitch_king";

    /** The three tiers its head can sit on. */
    public enum HeadSpot {
        /**
         * Declaration order matters: HEAD_SPOT holds the ordinal, and moveHead steps through
         * ordinals modulo the value count, so reordering changes which tier a synced number means.
         */
        LEFT,
        MIDDLE,
        RIGHT
    }

    /** Which {@link HeadSpot} ordinal the head sits on (synced so clients can render it). */
    private static final EntityDataAccessor<Integer> HEAD_SPOT =
            SynchedEntityData.defineId(GlitchKingEntity.class, EntityDataSerializers.INT);

    // ---- Boss-fight tuning (ticks unless noted) ----
    /** Boot-up time after spawning, during which he is immobile and invulnerable. */
    private static final int INTRO_TICKS = 60;
    /** Time between head movements. */
    private static final int SWITCH_TICKS = 200;
    /**
     * Used once health is at or below half, halving the time between head moves.
     */
    private static final int SWITCH_TICKS_HURT = 100;
    /** Warning before each ability. */
    private static final int WARNING_TICKS = 20;
    /**
     * Delay before the next ball after a successful throw. A failed throw retries after 10 ticks
     * instead.
     */
    private static final int BALL_TICKS = 30;
    private static final int BALL_TICKS_HURT = 20;
    /**
     * Glitches requested per summon, before the MAX_GLITCHES cap trims the count.
     */
    private static final int MINIONS = 2;
    private static final int MINIONS_HURT = 3;
    /** Max glitches he'll keep active nearby when summoning. */
    private static final int MAX_GLITCHES = 6;
    /**
     * Ability delay after a leap starts. It counts down during the airborne arc as well.
     */
    private static final int LEAP_TICKS = 50;
    private static final int LEAP_TICKS_HURT = 35;

    /**
     * Caps the horizontal distance a leap aims for. leap divides it by 10, so the fastest push is
     * 1.2 blocks per tick.
     */
    private static final double LEAP_REACH = 12.0;
    /**
     * Vertical speed set at launch, whatever the target distance.
     */
    private static final double LEAP_UP = 0.9;

    /**
     * Ring growth per tick. From 0, the radius reaches 16 after 32 ticks, still inside the
     * 16-block reach. On the 33rd tick it becomes 16.5 and the ring is removed.
     */
    private static final float SHOCKWAVE_SPEED = 0.5F;
    private static final float SHOCKWAVE_REACH = 16.0F;
    /**
     * Half-width of the damaging band: a victim is hit only when its distance from the centre is
     * within 0.7 of the radius.
     */
    private static final float SHOCKWAVE_WIDTH = 0.7F;
    private static final float SHOCKWAVE_DAMAGE = 8.0F;
    /**
     * Duration in ticks passed to ModEffects.giveVoidHit after a landed melee hit.
     */
    private static final int VOID_HIT_TICKS = 100;

    /** Distance from the body's centre to each side tier, laterally. */
    private static final double HEAD_SIDE = 1.125;
    /**
     * Height of the head above the entity's feet, used for ball origins and head-move particles.
     */
    private static final double HEAD_HEIGHT = 6.4;

    /**
     * Dust particle options shared by the two-tone effects; the second argument is the particle
     * scale.
     */
    private static final DustParticleOptions MAGENTA = new DustParticleOptions(0xFF00FF, 1.5F);
    private static final DustParticleOptions CYAN = new DustParticleOptions(0x00FFFF, 1.5F);

    /**
     * Its progress is driven by bootUp during the intro and by the health ratio afterwards.
     * Players are added and removed as they start and stop tracking the entity.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Mth.createInsecureUUID(random),
            Component.translatable(NAME_KEY),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS);

    private int introTicks = INTRO_TICKS;
    private int switchTimer = SWITCH_TICKS;
    /**
     * The head starts on MIDDLE, so the first ability to fire after this warning is a summon.
     */
    private int abilityTimer = WARNING_TICKS;

    /**
     * While true, the parent AI step is skipped and landing is polled each tick.
     */
    private boolean leaping;
    /**
     * Ticks since launch. Landing requires more than 3, so the ground contact on the launch tick
     * does not count as a landing.
     */
    private int leapTicks;

    /**
     * Several rings can be active at once; each expands independently until it passes
     * SHOCKWAVE_REACH.
     */
    private final List<Shockwave> shockwaves = new ArrayList<>();

    public GlitchKingEntity(EntityType<? extends GlitchKingEntity> type, Level level) {
        super(type, level);
        this.xpReward = 50;
    }

    /**
     * Extends the GlitchEntity attributes. Knockback resistance of 1.0 cancels ordinary knockback.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return GlitchEntity.createAttributes()
                .add(Attributes.MAX_HEALTH, 400.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 12.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0)
                .add(Attributes.FOLLOW_RANGE, 48.0)
                .add(Attributes.ARMOR, 10.0)
                .add(Attributes.ARMOR_TOUGHNESS, 4.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Default tier is MIDDLE, so a freshly created king starts in the summoning position.
        builder.define(HEAD_SPOT, HeadSpot.MIDDLE.ordinal());
    }

    public HeadSpot getHeadSpot() {
        // Reverses the ordinal stored in HEAD_SPOT back into the enum constant.
        return HeadSpot.values()[entityData.get(HEAD_SPOT)];
    }

    /** Places the Glitch King at the given block, facing the summoner if any, and makes it persistent. */
    public void placeForSummon(BlockPos pos, @Nullable Entity summoner) {
        // Converts the direction from block centre to summoner into a yaw. atan2 gives the angle
        // from +X, and subtracting 90 makes 0 face +Z. Example: a summoner due +Z gives
        // atan2(dz>0, 0) = 90, minus 90 = 0.
        float facing = summoner == null
                ? 0.0F
                : (float) (Mth.atan2(summoner.getZ() - (pos.getZ() + 0.5),
                        summoner.getX() - (pos.getX() + 0.5)) * Mth.RAD_TO_DEG) - 90.0F;
        this.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, facing, 0.0F);
        // The body yaw is set as well because headPosition derives the side tiers from yBodyRot.
        this.yBodyRot = facing;
        this.setYHeadRot(facing);
        // Keeps the boss from being removed by the despawn logic.
        this.setPersistenceRequired();
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Reloaded already awake (he's persistent) – skip the boot-up.
        this.introTicks = 0;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.level() instanceof ServerLevel serverLevel) {
            if (introTicks > 0) {
                bootUp(serverLevel);
            } else {
                // After boot-up the bar tracks health: 200 of 400 shows half full.
                bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
            }
            // Runs every server tick, including during boot-up, so active rings keep expanding
            // regardless of AI state.
            tickShockwaves(serverLevel);
        }
    }

    @Override
    protected boolean isImmobile() {
        // Holds the boss in place until the boot-up countdown reaches zero.
        return super.isImmobile() || introTicks > 0;
    }

    /** One boot-up tick: fills the boss bar, pulses particles and roars once when done. */
    private void bootUp(ServerLevel level) {
        introTicks--;
        // Progress rises linearly: after the first tick introTicks is 59, giving 1 − 59/60 ≈
        // 0.017; at 0 it is 1.0.
        bossEvent.setProgress(1.0F - introTicks / (float) INTRO_TICKS);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, this.getX(), this.getY(0.5),
                this.getZ(), 12, 1.2, 2.5, 1.2, 0.05);
        level.sendParticles(random.nextBoolean() ? MAGENTA : CYAN, this.getX(), this.getY(0.5),
                this.getZ(), 4, 1.4, 3.0, 1.4, 0.0);
        // The roar plays only once, because aiStep stops calling bootUp when introTicks is 0.
        if (introTicks == 0) {
            this.playSound(SoundEvents.RAVAGER_ROAR, 3.0F, 0.5F);
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        if (!leaping) {
            super.customServerAiStep(level);
        }
        // The hurt phase starts at half health or below, e.g. at 200 of 400.
        boolean hurt = this.getHealth() <= this.getMaxHealth() / 2.0F;

        if (--switchTimer <= 0) {
            moveHead(level);
            switchTimer = hurt ? SWITCH_TICKS_HURT : SWITCH_TICKS;
            // Each new tier gets a fresh 20-tick warning. This also clears the MAX_VALUE parked by
            // a middle-tier summon.
            abilityTimer = WARNING_TICKS;
        }

        if (leaping) {
            leapTicks++;
            // The leap ends only when the entity touches ground after the first few ticks; land
            // then starts the shockwave.
            if (leapTicks > 3 && this.onGround()) {
                leaping = false;
                land(level);
            }
        }

        if (--abilityTimer <= 0) {
            switch (getHeadSpot()) {
                case LEFT:
                    // A refused leap (airborne or already leaping) retries after 5 ticks instead
                    // of the full cooldown.
                    abilityTimer = leap() ? (hurt ? LEAP_TICKS_HURT : LEAP_TICKS) : 5;
                    break;
                // The MAX_VALUE set below stays until the next head move resets abilityTimer.
                case MIDDLE:
                    callGlitches(level, hurt ? MINIONS_HURT : MINIONS);
                    abilityTimer = Integer.MAX_VALUE; // only one summon per stay on the middle tier
                    break;
                case RIGHT:
                    // Without a target in line of sight, the throw is retried after 10 ticks.
                    abilityTimer = throwGlitchBall(level) ? (hurt ? BALL_TICKS_HURT : BALL_TICKS) : 10;
                    break;
            }
        }
    }

    /** Moves the head to one of the two other tiers, with a burst of particles. */
    private void moveHead(ServerLevel level) {
        // An offset of 1 or 2 always lands on a different tier: MIDDLE (1) + 2 = 3 % 3 = 0, which
        // is LEFT.
        int offset = 1 + random.nextInt(2);
        int spot = (getHeadSpot().ordinal() + offset) % HeadSpot.values().length;
        entityData.set(HEAD_SPOT, spot);

        Vec3 head = headPosition();
        level.sendParticles(MAGENTA, head.x, head.y, head.z, 20, 0.6, 0.6, 0.6, 0.0);
        level.sendParticles(CYAN, head.x, head.y, head.z, 20, 0.6, 0.6, 0.6, 0.0);
        this.playSound(SoundEvents.ENDERMAN_TELEPORT, 2.0F, 0.5F);
    }

    /** World position of the head on whichever tier it currently sits on. */
    private Vec3 headPosition() {
        double side = switch (getHeadSpot()) {
            case LEFT -> -HEAD_SIDE;
            case MIDDLE -> 0.0;
            case RIGHT -> HEAD_SIDE;
        };
        // The cos/sin of the body yaw gives a lateral axis. At yaw 0, RIGHT sits at x + 1.125 and
        // LEFT at x − 1.125, with z unchanged.
        float facingRad = this.yBodyRot * Mth.DEG_TO_RAD;
        double x = this.getX() + Mth.cos(facingRad) * side;
        double z = this.getZ() + Mth.sin(facingRad) * side;
        return new Vec3(x, this.getY() + HEAD_HEIGHT, z);
    }

    /** Throws a glitch ball from the head at the target. Returns whether one was thrown. */
    private boolean throwGlitchBall(ServerLevel level) {
        LivingEntity target = this.getTarget();
        if (target == null || !this.hasLineOfSight(target)) {
            return false;
        }
        Vec3 origin = headPosition();
        // Aims at the target's mid-height and normalises, so the ball gets a unit direction
        // whatever the distance.
        Vec3 aim = new Vec3(target.getX(), target.getY(0.5), target.getZ())
                .subtract(origin)
                .normalize();
        GlitchBall ball = new GlitchBall(level, this, aim);
        // The ball is moved to the head position after construction, so it starts from the current
        // tier.
        ball.setPos(origin.x, origin.y, origin.z);
        level.addFreshEntity(ball);
        this.playSound(SoundEvents.BREEZE_SHOOT, 2.0F, 0.6F);
        return true;
    }

    /** Summons glitch minions around himself, until the cap is hit. */
    private void callGlitches(ServerLevel level, int wanted) {
        // Counts only entities of exactly the GLITCH type within 32 blocks. The king and other
        // GlitchEntity subtypes do not use up the cap.
        int existing = level.getEntitiesOfClass(GlitchEntity.class,
                this.getBoundingBox().inflate(32.0),
                glitch -> glitch.getType() == ModEntities.GLITCH).size();
        // Example: 5 existing glitches and 3 wanted gives 1. At 6 or more the count is zero or
        // negative, so the loop does nothing, but the sound still plays.
        int count = Math.min(wanted, MAX_GLITCHES - existing);
        for (int i = 0; i < count; i++) {
            GlitchEntity glitch = ModEntities.GLITCH.create(level, EntitySpawnReason.MOB_SUMMONED);
            if (glitch == null) {
                continue;
            }
            // Picks a random spot on a ring 3 to 5 blocks out, at the king's own feet height.
            float angle = random.nextFloat() * Mth.TWO_PI;
            double dist = 3.0 + random.nextDouble() * 2.0;
            double x = this.getX() + Mth.cos(angle) * dist;
            double z = this.getZ() + Mth.sin(angle) * dist;
            glitch.snapTo(x, this.getY(), z, random.nextFloat() * 360.0F, 0.0F);
            // A colliding spot is skipped rather than retried, so fewer than count glitches may
            // appear.
            if (level.noCollision(glitch)) {
                glitch.finalizeSpawn(level, level.getCurrentDifficultyAt(glitch.blockPosition()),
                        EntitySpawnReason.MOB_SUMMONED, null);
                // Minions share the king's current target, which may be null.
                glitch.setTarget(this.getTarget());
                level.addFreshEntity(glitch);
                level.sendParticles(ParticleTypes.REVERSE_PORTAL, x, this.getY() + 1.0, z,
                        40, 0.4, 1.0, 0.4, 0.1);
            }
        }
        this.playSound(SoundEvents.EVOKER_PREPARE_SUMMON, 2.0F, 0.5F);
    }

    /** Launches high and towards the target. Returns whether the leap started. */
    private boolean leap() {
        if (!this.onGround() || this.leaping) {
            return false;
        }
        LivingEntity target = this.getTarget();
        // With no target, the destination is a random point up to 8 blocks away on each horizontal
        // axis.
        Vec3 destination = target != null
                ? target.position()
                : this.position().add((random.nextDouble() - 0.5) * 16.0, 0.0,
                        (random.nextDouble() - 0.5) * 16.0);
        Vec3 toward = new Vec3(destination.x - this.getX(), 0.0, destination.z - this.getZ());
        double horizontal = Math.min(toward.length(), LEAP_REACH);
        // Example: a target 20 blocks away is capped at 12, giving a push of 1.2. At 5 blocks the
        // push is 0.5. Below 0.01 the push stays zero, so a zero vector is never normalised.
        Vec3 push = horizontal > 0.01 ? toward.normalize().scale(horizontal / 10.0) : Vec3.ZERO;
        this.setDeltaMovement(push.x, LEAP_UP, push.z);
        this.leaping = true;
        this.leapTicks = 0;
        this.playSound(SoundEvents.ENDERMAN_TELEPORT, 2.0F, 0.3F);
        return true;
    }

    /** Starts an expanding ground shockwave where he lands. */
    private void land(ServerLevel level) {
        // The ring is centred at the landing spot with radius 0. Its hit set is new, so earlier
        // rings' victims can be hit again.
        shockwaves.add(new Shockwave(this.position()));
        this.playSound(SoundEvents.MACE_SMASH_GROUND_HEAVY, 3.0F, 0.6F);
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BLACKSTONE.defaultBlockState()),
                this.getX(), this.getY() + 0.2, this.getZ(), 80, 1.5, 0.2, 1.5, 0.2);
    }

    private void tickShockwaves(ServerLevel level) {
        shockwaves.removeIf(shockwave -> {
            // Growth happens inside removeIf: returning true drops the ring, and false keeps it
            // for the next tick.
            shockwave.radius += SHOCKWAVE_SPEED;
            if (shockwave.radius > SHOCKWAVE_REACH) {
                return true;
            }
            // About one point per block of circumference: radius 0.5 gives ceil(3.14) = 4 points,
            // and radius 16 gives 101.
            int points = Mth.ceil(Mth.TWO_PI * shockwave.radius);
            for (int i = 0; i < points; i++) {
                float angle = i * Mth.TWO_PI / points;
                double x = shockwave.centre.x + Mth.cos(angle) * shockwave.radius;
                double z = shockwave.centre.z + Mth.sin(angle) * shockwave.radius;
                level.sendParticles(i % 3 == 0 ? CYAN : MAGENTA, x, shockwave.centre.y + 0.2, z,
                        1, 0.0, 0.1, 0.0, 0.0);
                // Every fourth point also gets a blackstone fragment.
                if (i % 4 == 0) {
                    level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK,
                            Blocks.BLACKSTONE.defaultBlockState()), x, shockwave.centre.y + 0.1, z,
                            1, 0.1, 0.1, 0.1, 0.0);
                }
            }
            float outerEdge = shockwave.radius + SHOCKWAVE_WIDTH;
            // The query box reaches 2 blocks vertically. The band check below narrows this to 1
            // block of height difference.
            for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class,
                    new AABB(shockwave.centre, shockwave.centre)
                            .inflate(outerEdge, 2.0, outerEdge))) {
                // Glitches (the king included) are never hit, and neither is anything airborne, so
                // jumping over the ring avoids it.
                if (victim instanceof GlitchEntity || !victim.onGround()
                        || shockwave.hit.contains(victim.getUUID())) {
                    continue;
                }
                if (victim instanceof Player player && (player.isCreative() || player.isSpectator())) {
                    continue;
                }
                double dx = victim.getX() - shockwave.centre.x;
                double dz = victim.getZ() - shockwave.centre.z;
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Example: at radius 5, a victim 5.5 away is hit (0.5 ≤ 0.7). One 6 away is
                // skipped this tick and may be hit once the ring grows.
                if (Math.abs(dist - shockwave.radius) > SHOCKWAVE_WIDTH || Math.abs(victim.getY() - shockwave.centre.y) > 1.0) {
                    continue;
                }
                // Recording the UUID before damage limits each ring to one hit per entity.
                shockwave.hit.add(victim.getUUID());
                victim.hurtServer(level, damageSources().mobAttack(this), SHOCKWAVE_DAMAGE);
                // Victims are pushed outward from the centre. One standing on the centre gets only
                // the upward 0.6.
                Vec3 away = dist > 0.01 ? new Vec3(dx / dist, 0.0, dz / dist) : Vec3.ZERO;
                victim.push(away.x * 0.8, 0.6, away.z * 0.8);
            }
            return false;
        });
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hit = super.doHurtTarget(level, target);
        // The void hit is applied only when the parent's attack landed and the target is living.
        if (hit && target instanceof LivingEntity living) {
            ModEffects.giveVoidHit(living, VOID_HIT_TICKS, this);
        }
        return hit;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage tagged as bypassing invulnerability still applies during boot-up; everything else
        // returns false.
        if (introTicks > 0 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return false; // shrugs off everything while booting up
        }
        return super.hurtServer(level, source, amount);
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        return false; // immune to fall damage, e.g. from his own leaps
    }

    @Override
    public boolean canUsePortal(boolean ignorePassenger) {
        // Refuses portal travel.
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distSqr) {
        // Keeps the boss from despawning however far players are.
        return false;
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // The boss bar is shown to exactly the players currently tracking this entity.
        bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossEvent.removePlayer(player);
    }

    @Override
    protected float getSoundVolume() {
        return 3.0F;
    }

    @Override
    public float getVoicePitch() {
        // Random pitch between 0.3 and 0.7.
        return 0.3F + random.nextFloat() * 0.4F;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WITHER_DEATH;
    }

    /** A ground ring expanding out from where the Glitch King landed. */
    private static final class Shockwave {
        final Vec3 centre;
        /**
         * UUIDs already damaged by this ring, so each ring deals its damage at most once per
         * entity.
         */
        final Set<UUID> hit = new HashSet<>();
        /**
         * Grows by SHOCKWAVE_SPEED each tick from 0 until it exceeds SHOCKWAVE_REACH.
         */
        float radius;

        Shockwave(Vec3 centre) {
            this.centre = centre;
        }
    }
}
