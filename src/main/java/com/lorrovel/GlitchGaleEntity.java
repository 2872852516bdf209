package com.lorrovel;

import java.util.EnumSet;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * The Glitch Gale: a floating glitch that hovers a little above the ground, or above its
 * target, and shoots {@link GlitchCharge.Gale} charges at it like a Breeze. Its rods spin
 * round its head and draw in while it charges a shot.
 */
public class GlitchGaleEntity extends GlitchEntity {
    /** Whether it is charging a shot (synced so clients can draw the rods in). */
    private static final EntityDataAccessor<Boolean> CHARGING =
            SynchedEntityData.defineId(GlitchGaleEntity.class, EntityDataSerializers.BOOLEAN);

    /** Blocks it floats above the ground, or above its target. */
    private static final double HOVER = 2.5;
    private static final double SHOOT_RANGE = 20.0;
    private static final int CHARGE_TICKS = 20;
    private static final int SHOT_COOLDOWN = 40;

    /** Rod spin and charge (0..1), with their values from the tick before, for rendering. */
    public float rodSpin;
    public float rodSpinO;
    public float charge;
    public float chargeO;

    public GlitchGaleEntity(EntityType<? extends GlitchGaleEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        this.xpReward = 10;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return GlitchEntity.createAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.6)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(2, new ShootGoal(this));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CHARGING, false);
    }

    private void setCharging(boolean charging) {
        this.entityData.set(CHARGING, charging);
    }

    /** Height its charges leave from: its head. */
    public double getFiringY() {
        return this.getEyeY() - 0.3;
    }

    @Override
    public void tick() {
        super.tick();
        this.rodSpinO = this.rodSpin;
        this.chargeO = this.charge;
        boolean charging = this.entityData.get(CHARGING);
        this.charge = Mth.clamp(this.charge + (charging ? 0.1F : -0.1F), 0.0F, 1.0F);
        this.rodSpin += 1.0F + this.charge * 2.0F;
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Float toward the wanted height: above the target, else above the ground beneath.
        LivingEntity target = this.getTarget();
        double wanted;
        if (target != null) {
            wanted = target.getY() + HOVER;
        } else {
            int ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING, this.getBlockX(), this.getBlockZ());
            wanted = ground > level.getMinY() ? ground + HOVER : this.getY();
        }
        double rise = Mth.clamp((wanted - this.getY()) * 0.1, -0.15, 0.15);
        Vec3 motion = this.getDeltaMovement();
        this.setDeltaMovement(motion.x, motion.y + (rise - motion.y) * 0.3, motion.z);
    }

    /** Fires one charge at the target. */
    private void shoot(LivingEntity target) {
        GlitchCharge.Gale shot = new GlitchCharge.Gale(this, this.level());
        double dx = target.getX() - this.getX();
        double dy = target.getY(0.3) - this.getFiringY();
        double dz = target.getZ() - this.getZ();
        shot.shoot(dx, dy, dz, 0.7F, 2.0F);
        this.level().addFreshEntity(shot);
        this.playSound(SoundEvents.BREEZE_SHOOT, 1.5F, 0.6F);
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        return false; // it floats
    }

    /**
     * Closes in until the target is in sight and range, then charges for {@link #CHARGE_TICKS}
     * and shoots, with {@link #SHOT_COOLDOWN} between shots.
     */
    private static class ShootGoal extends Goal {
        private final GlitchGaleEntity gale;
        private int ticks;

        ShootGoal(GlitchGaleEntity gale) {
            this.gale = gale;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.gale.getTarget();
            return target != null && target.isAlive() && this.gale.canAttack(target);
        }

        @Override
        public void start() {
            this.ticks = 0;
        }

        @Override
        public void stop() {
            this.gale.setCharging(false);
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            LivingEntity target = this.gale.getTarget();
            if (target == null) {
                return;
            }
            this.gale.getLookControl().setLookAt(target, 30.0F, 30.0F);
            boolean inReach = this.gale.distanceToSqr(target) < SHOOT_RANGE * SHOOT_RANGE
                    && this.gale.hasLineOfSight(target);
            if (!inReach) {
                this.gale.getMoveControl().setWantedPosition(target.getX(), target.getY() + HOVER,
                        target.getZ(), 1.0);
                this.gale.setCharging(false);
                this.ticks = Math.min(this.ticks, 0);
                return;
            }
            this.ticks++;
            this.gale.setCharging(this.ticks > 0);
            if (this.ticks >= CHARGE_TICKS) {
                this.gale.shoot(target);
                this.ticks = -SHOT_COOLDOWN;
            }
        }
    }
}
