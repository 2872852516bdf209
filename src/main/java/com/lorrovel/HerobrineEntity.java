package com.lorrovel;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Herobrine as shown to one player: a watcher that vanishes once it is seen or
 * approached, or a killer that strikes its player once. Never saved, never
 * pushed, and only sent to the player it is watching.
 */
public class HerobrineEntity extends Mob {
    /** Half-angle of the view cone in which the watcher counts as seen. */
    private static final float LOOK_ANGLE = 24.0F;
    /** A watcher this close vanishes. */
    private static final double CLOSEST = 8.0;
    /** The watcher lasts at most this many ticks. */
    private static final int LIFE = 20 * 8;
    /** The tick on which the killer swings and strikes. */
    private static final int KILL_BLOW_TICK = 12;
    /** The killer is discarded after this many ticks. */
    private static final int KILLER_LIFE = 40;

    /**
     * Held as a UUID and looked up each tick, so a player who has left reads as null. Null also
     * makes the entity visible to everyone.
     */
    private @Nullable UUID watching;
    private boolean killer;

    public HerobrineEntity(EntityType<? extends HerobrineEntity> type, Level level) {
        super(type, level);
        // Stands where placed; tick does all facing and removal.
        this.setNoAi(true);
        this.setNoGravity(true);
        this.setSilent(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes();
    }

    /** Creates a watcher at feet, turned toward the player. */
    public static HerobrineEntity watching(ServerLevel level, ServerPlayer player, Vec3 feet) {
        HerobrineEntity herobrine = new HerobrineEntity(ModEntities.HEROBRINE, level);
        herobrine.setPos(feet);
        herobrine.watching = player.getUUID();
        herobrine.face(player);
        // Previous-tick rotations match the current ones so the first frames do not turn from the
        // default rotation.
        herobrine.yRotO = herobrine.getYRot();
        herobrine.yHeadRotO = herobrine.yHeadRot;
        herobrine.yBodyRotO = herobrine.yBodyRot;
        herobrine.xRotO = herobrine.getXRot();
        return herobrine;
    }

    /** A watcher holding a diamond sword that strikes its player. */
    public static HerobrineEntity killer(ServerLevel level, ServerPlayer player, Vec3 feet) {
        // Shares the watcher's target UUID and initial facing.
        HerobrineEntity herobrine = HerobrineEntity.watching(level, player, feet);
        herobrine.killer = true;
        herobrine.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        return herobrine;
    }

    /** Whether a killer is already after the player in this level. */
    public static boolean killing(ServerLevel level, ServerPlayer player) {
        // Watchers for the same player do not count.
        return !level.getEntities(EntityTypeTest.forClass(HerobrineEntity.class),
                herobrine -> herobrine.killer && player.getUUID().equals(herobrine.watching)).isEmpty();
    }

    @Nullable
    public UUID watching() {
        return this.watching;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel level)) {
            return; // nothing to do on the client
        }
        ServerPlayer player = this.watching == null ? null : level.getServer().getPlayerList().getPlayer(this.watching);
        if (this.killer) {
            this.killerTick(level, player);
            return;
        }
        // A watcher keeps facing its player until seen or approached, then vanishes with a cave sound.
        if (player == null || player.level() != level || !player.isAlive() || player.isSpectator() || this.tickCount > LIFE) {
            this.discard();
            return;
        }
        // Distance is measured between feet positions; the view test uses the eyes.
        if (this.distanceTo(player) < CLOSEST || seenBy(player, this.getEyePosition(), LOOK_ANGLE)) {
            Nameless.sound(player, SoundEvents.AMBIENT_CAVE, this.position(), 1.0F, 0.8f + this.random.nextFloat() * 0.2f);
            this.discard();
        } else {
            this.face(player);
        }
    }

    /**
     * Faces the player and lands one fatal blow on tick KILL_BLOW_TICK; discarded once
     * the player is gone or its life is up.
     */
    private void killerTick(ServerLevel level, @Nullable ServerPlayer player) {
        if (player == null || player.level() != level || this.tickCount > KILLER_LIFE) {
            this.discard();
            return;
        }
        if (!player.isAlive()) {
            return; // a dead player is left alone until the life runs out
        }
        this.face(player);
        // Strikes on exactly one tick, so each killer lands at most one blow.
        if (this.tickCount == KILL_BLOW_TICK) {
            this.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
            Nameless.sound(player, SoundEvents.PLAYER_ATTACK_STRONG, this.position(), 1.0F, 0.8f);
            // Damage of Float.MAX_VALUE from HerobrineRoom.DAMAGE, with this entity as its source.
            player.hurtServer(level, level.damageSources().source(HerobrineRoom.DAMAGE, this), Float.MAX_VALUE);
        }
    }

    /** True while the point lies within the player's view cone of the given half-angle, with nothing in the way. */
    public static boolean seenBy(ServerPlayer player, Vec3 spot, float degrees) {
        Vec3 eye = player.getEyePosition();
        Vec3 to = spot.subtract(eye);
        double length = to.length();
        // Also keeps the division below away from zero.
        if (length < 1.0E-4) {
            return true; // a point at the eye counts as seen
        }
        // The view vector has unit length, so dot / length is the cosine of the angle to the
        // point. At 24 degrees the bound is about 0.914; at 70 about 0.342.
        if (player.getViewVector(1.0F).dot(to) / length < Math.cos(degrees * Mth.DEG_TO_RAD)) {
            return false;
        }
        // Fluids are ignored, so water does not hide the point; blocks use their visual shape.
        var hit = player.level().clip(new ClipContext(eye, spot, ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, player));
        // a ray that stops on the block at the spot has reached it
        return hit.getType() == HitResult.Type.MISS || hit.getBlockPos().equals(BlockPos.containing(spot));
    }

    private void face(ServerPlayer player) {
        Vec3 to = player.getEyePosition().subtract(this.getEyePosition());
        // Yaw 0 faces +Z while atan2(z, x) measures from +X, hence -90. A player due south (+Z)
        // gives 90 - 90 = 0.
        float yaw = (float) (Mth.atan2(to.z, to.x) * Mth.RAD_TO_DEG) - 90.0F;
        // Negative pitch looks up: a player one block up and one across gives -45.
        float pitch = (float) -(Mth.atan2(to.y, to.horizontalDistance()) * Mth.RAD_TO_DEG);
        this.setYRot(yaw);
        this.setYHeadRot(yaw);
        this.setYBodyRot(yaw);
        this.setXRot(pitch);
    }

    /** Only the watched player is sent this entity; one without a target is sent to everyone. */
    @Override
    public boolean broadcastToPlayer(ServerPlayer player) {
        return this.watching == null || player.getUUID().equals(this.watching);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        if (!this.killer) {
            this.discard(); // a watcher vanishes when struck
        }
        // Killers ignore hits as well.
        return false; // never takes damage
    }

    @Override
    public boolean shouldBeSaved() {
        return false; // watchers do not survive restarts, and neither does an unfinished killing
    }

    @Override
    public boolean removeWhenFarAway(double distanceSqr) {
        return false; // it discards itself on its own timer
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public PushReaction getPistonPushReaction() {
        // Pistons neither push nor move it.
        return PushReaction.IGNORE_ENTITY;
    }

    @Override
    public boolean canBeCollidedWith(@Nullable Entity other) {
        return false;
    }

    /**
     * Pushes nothing on contact.
     */
    @Override
    protected void doPush(Entity entity) {
    }

    @Override
    public boolean isAffectedByPotions() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Rendered within 160 blocks.
        return distance < 160.0 * 160.0;
    }
}
