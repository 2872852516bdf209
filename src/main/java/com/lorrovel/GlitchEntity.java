/*
 * Defines a hostile melee mob whose landed hits may make it jump a short way. Its stats come from
 * createAttributes and its behaviour from the goals in registerGoals. Each time it takes damage on
 * the server, hurtServer may call lagTeleport. lagTeleport is a static helper that works on any
 * living entity, does nothing on the client and reports whether the entity moved.
 */
package com.lorrovel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Glitch: a hostile mob that hunts players and hits them in melee. Now and then a hit
 * makes it lag: it skips away to a random spot nearby ({@link #lagTeleport}).
 */
public class GlitchEntity extends Monster {
    /** 1-in-N chance that a hit makes a Glitch lag away. */
    private static final int LAG_CHANCE = 4;
    /**
     * Half-width of the cube lagTeleport picks from: each axis moves by up to 8 blocks either way.
     */
    private static final double LAG_RANGE = 8.0;

    public GlitchEntity(EntityType<? extends GlitchEntity> type, Level level) {
        super(type, level);
        this.xpReward = 10;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win: staying afloat (0) beats attacking (2), which beats wandering (7) and
        // looking about (8).
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Striking back at whoever hurt it comes before seeking the nearest player, and the true
        // on the next goal means that player must be in sight.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Teleports the entity to a random spot within {@code range} blocks, with the teleport sound at
     * both ends. Takes no damage and resets the fall. Returns whether it moved.
     */
    public static boolean lagTeleport(LivingEntity entity, double range, SoundSource source) {
        Level level = entity.level();
        // Only the server moves entities, so a call on the client reports no move.
        if (level.isClientSide()) {
            return false;
        }
        RandomSource random = entity.getRandom();
        double fromX = entity.getX();
        double fromY = entity.getY();
        double fromZ = entity.getZ();
        // Each axis takes a uniform offset in [-range, range); with range 8 and nextDouble 0.25, x
        // becomes fromX - 4.
        double x = fromX + (random.nextDouble() * 2.0 - 1.0) * range;
        // Only the height is clamped, to between the world's lowest block and one below its top.
        double y = Mth.clamp(fromY + (random.nextDouble() * 2.0 - 1.0) * range,
                level.getMinY(), level.getMaxY() - 1);
        double z = fromZ + (random.nextDouble() * 2.0 - 1.0) * range;

        if (entity.isPassenger()) {
            // It dismounts first, so it moves without its vehicle.
            entity.stopRiding();
        }
        // randomTeleport can fail, for example when no ground is found below the point or the spot
        // is blocked, and the entity then stays put; true asks it to broadcast the teleport
        // effect.
        if (!entity.randomTeleport(x, y, z, true)) {
            return false;
        }
        // Clears the fall distance so that falling before the jump is not counted when it lands.
        entity.resetFallDistance();
        // One sound at the old spot, then one at the new spot, which is read back after the move.
        level.playSound(null, fromX, fromY, fromZ, SoundEvents.ENDERMAN_TELEPORT, source, 1.0F, 0.5F);
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, source, 1.0F, 0.5F);
        return true;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The superclass decides whether the hit landed; a hit it rejects never leads to a lag.
        boolean hurt = super.hurtServer(level, source, amount);
        // Only the plain Glitch lags away; the King and the Gale hold their ground.
        if (hurt && this.isAlive() && this.getType() == ModEntities.GLITCH
                && this.random.nextInt(LAG_CHANCE) == 0) {
            // Runs after the damage and only while alive, so a killing blow never moves the body;
            // with LAG_CHANCE 4 about one landed hit in four does this.
            lagTeleport(this, LAG_RANGE, this.getSoundSource());
        }
        return hurt;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.ENDERMAN_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.ENDERMAN_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ENDERMAN_DEATH;
    }
}
