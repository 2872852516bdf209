/*
 * A game entity that moves whatever stands inside it to another level. The two static factories
 * build one of two kinds. The first is a timed entry tear that holds a realm cell and the opener's
 * position and yaw. The second is an open-ended return tear that holds a target level, position
 * and yaw. RETURN, OPENED_AT and LIFE are synced so clients can draw the opening, fading and
 * particles. On the server, each tick first expires timed tears and then sends every entity that
 * canTake accepts. The first entry send works out the arrival point and spawns a return tear
 * leading back to this tear's level at the opener's position.
 */
package com.lorrovel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A rift between levels. Two flavours share one entity:
 *
 * <p>The <b>entry</b> tear carries the destination realm's cell and the position/facing of the one who
 * opened it. On first use it finds the arrival point in the realm and leaves a <b>return</b> tear
 * nearby; whatever walks in lands at the arrival point, facing away from the return tear.
 *
 * <p>The <b>return</b> tear points at a level, position and facing. It stays open, and takes
 * everything through except enemies, which go only when they are owned or leashed.
 */
public class RiftEntity extends Entity {
    /**
     * Used by boxAt and by the particle spread in spawnParticles.
     */
    public static final float WIDTH = 1.5f;
    public static final float HEIGHT = 2.75f;
    /** Ticks an entry tear stays open. */
    public static final int TEAR_LIFE = 200;
    /** Ticks a tear spends opening/closing. */
    public static final int OPENING = 10;
    /**
     * Fade-out length before LIFE runs out. With LIFE 200, openness starts to drop at age 180 and
     * reaches 0 at age 200.
     */
    public static final int CLOSING = 20;
    /** Portal cooldown given to whatever passes through. */
    private static final int COOLDOWN = 60;

    /**
     * True marks a return tear. Only back() and loaded save data set it.
     */
    private static final EntityDataAccessor<Boolean> RETURN =
            SynchedEntityData.defineId(RiftEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Game time the tear opened at. Age is always the current game time minus this value.
     */
    private static final EntityDataAccessor<Long> OPENED_AT =
            SynchedEntityData.defineId(RiftEntity.class, EntityDataSerializers.LONG);
    /**
     * Ticks from OPENED_AT until the tear closes. A value of -1 means it never closes, and back()
     * uses that value.
     */
    private static final EntityDataAccessor<Integer> LIFE =
            SynchedEntityData.defineId(RiftEntity.class, EntityDataSerializers.INT);

    // entry tear
    private int realmX;
    /**
     * realmX/realmZ are the cell handed to RiftRealms.realm when an entity is sent.
     */
    private int realmZ;
    /**
     * Null until the first entry send fills it. After that it is reused and saved, so later sends
     * land at the same place.
     */
    private @Nullable BlockPos arrival;
    /**
     * Where the return tear was spawned. Landing yaw is turned away from this point.
     */
    private @Nullable Vec3 returnSpot;

    // return tear
    private Vec3 openerPos = Vec3.ZERO;
    /**
     * openerPos/openerYaw become the target of the return tear spawned on first use.
     */
    private float openerYaw;
    /**
     * A null key, or one the server has no level for, falls back to the overworld in send.
     */
    private @Nullable ResourceKey<Level> targetLevel;
    private Vec3 targetPos = Vec3.ZERO;
    private float targetYaw;

    /**
     * No physics and no gravity, so the tear hangs exactly where it was placed.
     */
    public RiftEntity(EntityType<? extends RiftEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    /** An entry tear into the realm of the cell at ({@code realm.cellX}, {@code realm.cellZ}). */
    public static RiftEntity tear(Level level, Vec3 at, RiftRealms.Realm realm, Vec3 openerPos, float openerYaw) {
        // RETURN keeps its default false, which makes this an entry tear that closes after
        // TEAR_LIFE ticks.
        RiftEntity rift = new RiftEntity(ModEntities.RIFT, level);
        rift.setPos(at);
        rift.realmX = realm.cellX;
        rift.realmZ = realm.cellZ;
        rift.openerPos = openerPos;
        rift.openerYaw = openerYaw;
        rift.entityData.set(OPENED_AT, level.getGameTime());
        rift.entityData.set(LIFE, TEAR_LIFE);
        return rift;
    }

    /** A tear home to {@code target} at {@code targetPos}, open until removed. */
    public static RiftEntity back(Level level, Vec3 at, ResourceKey<Level> target, Vec3 targetPos, float targetYaw) {
        // LIFE -1 means tick never discards this tear.
        RiftEntity rift = new RiftEntity(ModEntities.RIFT, level);
        rift.setPos(at);
        rift.targetLevel = target;
        rift.targetPos = targetPos;
        rift.targetYaw = targetYaw;
        rift.entityData.set(RETURN, true);
        rift.entityData.set(OPENED_AT, level.getGameTime());
        rift.entityData.set(LIFE, -1);
        return rift;
    }

    /** The box of a tear standing at {@code at}. */
    public static AABB boxAt(Vec3 at) {
        // The box is centred on x/z and rises HEIGHT from the feet. For example, at (0, 64, 0) it
        // spans (-0.75, 64, -0.75) to (0.75, 66.75, 0.75).
        return new AABB(at.x - WIDTH / 2, at.y, at.z - WIDTH / 2,
                at.x + WIDTH / 2, at.y + HEIGHT, at.z + WIDTH / 2);
    }

    public boolean isReturn() {
        return entityData.get(RETURN);
    }

    /** 0..1: how far open this tear is, easing in on creation and out on expiry. */
    public float openness(float partialTick) {
        // Age is computed from the synced OPENED_AT and the local game time, so client and server
        // agree. At age 5 the fade-in factor is 0.5. With LIFE 200 at t = 190, the fade-out factor
        // is (200-190)/20 = 0.5, so the result is the lower of the two. A negative age clamps to
        // 0.
        long age = level().getGameTime() - entityData.get(OPENED_AT);
        float t = age + partialTick;
        float in = Mth.clamp(t / OPENING, 0.0f, 1.0f);
        int life = entityData.get(LIFE);
        if (life < 0) {
            // Open-ended tears only fade in, never out.
            return in;
        }
        float out = Mth.clamp((life - t) / CLOSING, 0.0f, 1.0f);
        return Math.min(in, out);
    }

    /**
     * The defaults describe an entry tear. Both factories then set OPENED_AT, and back() also
     * overrides RETURN and LIFE.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(RETURN, false);
        builder.define(OPENED_AT, 0L);
        builder.define(LIFE, TEAR_LIFE);
    }

    @Override
    public void tick() {
        super.tick();
        Level level = level();
        // Clients only draw. Expiry and teleporting happen only on the server.
        if (level.isClientSide()) {
            spawnParticles();
            return;
        }
        int life = entityData.get(LIFE);
        long age = level.getGameTime() - entityData.get(OPENED_AT);
        // Expiry happens once age reaches LIFE, which is exactly when the closing fade has brought
        // openness to 0.
        if (life >= 0 && age >= life) {
            level.playSound(null, this.getX(), this.getY() + 1, this.getZ(),
                    SoundEvents.RESPAWN_ANCHOR_DEPLETE.value(), SoundSource.NEUTRAL, 1.0f, 1.4f);
            discard();
            return;
        }
        // Nothing is taken during the first five ticks, while openness is still below 0.5.
        if (age < 5) {
            return;
        }
        // getEntities leaves this tear itself out, and canTake filters the rest.
        List<Entity> inside = level.getEntities(this, getBoundingBox(), this::canTake);
        for (Entity entity : inside) {
            send(entity);
        }
    }

    private boolean canTake(Entity entity) {
        if (entity instanceof RiftEntity || entity instanceof Projectile) {
            return false;
        }
        // Sent entities get a COOLDOWN portal cooldown, so this check keeps them from being taken
        // again for 60 ticks, for example by the return tear beside their landing point.
        if (entity.isSpectator() || !entity.canUsePortal(false) || entity.isOnPortalCooldown()) {
            return false;
        }
        // A return rift takes enemies along only when they are owned or leashed.
        if (isReturn() && entity instanceof Enemy) {
            // An enemy passes if it has an owner or is on a leash. Any other enemy stays behind.
            return (entity instanceof OwnableEntity owned && owned.getOwner() != null)
                    || (entity instanceof Leashable leashed && leashed.isLeashed());
        }
        return true;
    }

    private void send(Entity entity) {
        ServerLevel here = (ServerLevel) level();
        // Every send plays the portal sound, places a portal ticket and sets the cooldown. Each
        // branch appends its own step to this chain.
        TeleportTransition.PostTeleportTransition vanilla = TeleportTransition.PLAY_PORTAL_SOUND
                .then(TeleportTransition.PLACE_PORTAL_TICKET)
                .then(e -> e.setPortalCooldown(COOLDOWN));
        if (isReturn()) {
            // getLevel yields null for a key the server doesn't have, so both an unset and an
            // unknown target land in the overworld.
            ServerLevel target = targetLevel == null ? null : here.getServer().getLevel(targetLevel);
            if (target == null) {
                target = here.getServer().overworld();
            }
            // A final copy of the chosen level is needed so the lambda below can capture it.
            ServerLevel dest = target;
            TeleportTransition back = new TeleportTransition(target, targetPos, Vec3.ZERO, targetYaw,
                    entity.getXRot(), vanilla.then(e -> {
                        // The realm name is shown only when the return leads into the realms
                        // level, using the realm found at the target x/z.
                        if (e instanceof ServerPlayer sp && RiftRealms.isRiftRealms(dest)) {
                            RiftWorlds.showName(sp, RiftRealms.at(targetPos.x, targetPos.z));
                        }
                    }));
            // The entity keeps its own pitch and arrives with zero velocity.
            entity.teleport(back);
            return;
        }
        // Entry: the arrival point and the return tear are set up on first use.
        ServerLevel realms = here.getServer().getLevel(RiftRealms.LEVEL);
        // Without the realms level the entity is simply not moved.
        if (realms == null) {
            return; // the realms level is missing
        }
        RiftRealms.Realm realm = RiftRealms.realm(realmX, realmZ);
        // Only the first send computes the arrival point and the return tear's spot and spawns
        // that tear. Because arrival is saved, this stays done after a reload.
        if (arrival == null) {
            arrival = RiftWorlds.findArrival(realms, realm);
            returnSpot = RiftWorlds.returnRiftSpot(realms, arrival, random);
            realms.addFreshEntity(back(realms, returnSpot, here.dimension(), openerPos, openerYaw));
            LorroVelMod.LOGGER.info("Rift opened to {} at {}", realm, arrival);
        }
        Vec3 landing = Vec3.atBottomCenterOf(arrival);
        // Face away from the return tear.
        Vec3 away = returnSpot == null ? Vec3.ZERO : landing.subtract(returnSpot);
        // Yaw 0 faces +Z. For away = (1, 0, 0), atan2(-1, 0) gives -90°, which faces +X. The 1e-4
        // cutoff avoids an undefined direction when the two spots coincide.
        float yaw = away.lengthSqr() < 1.0e-4 ? entity.getYRot()
                : (float) (Mth.atan2(-away.x, away.z) * Mth.RAD_TO_DEG);
        // Pitch is reset to level on arrival.
        entity.teleport(new TeleportTransition(realms, landing, Vec3.ZERO, yaw, 0.0f, vanilla.then(e -> {
            if (e instanceof ServerPlayer sp) {
                RiftWorlds.showName(sp, realm);
            }
        })));
    }

    /**
     * Nothing is drawn while fully closed. Particles spawn on a ring whose radius scales with
     * openness, up to 0.75 blocks when fully open.
     */
    private void spawnParticles() {
        float open = openness(0.0f);
        if (open <= 0.0f) {
            return;
        }
        // Return tears emit one particle about one tick in five, while entry tears emit three
        // every tick.
        int count = isReturn() ? (random.nextInt(5) == 0 ? 1 : 0) : 3;
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double reach = WIDTH * 0.5 * open;
            double x = this.getX() + Math.cos(angle) * reach;
            double z = this.getZ() + Math.sin(angle) * reach;
            double y = this.getY() + random.nextDouble() * HEIGHT;
            level().addParticle(isReturn() ? ParticleTypes.END_ROD : ParticleTypes.REVERSE_PORTAL,
                    x, y, z, 0.0, 0.0, 0.0);
        }
        // The ambient hum plays on about one tick in sixty, pitched higher for return tears.
        if (random.nextInt(60) == 0) {
            level().playLocalSound(this.getX(), this.getY() + 1, this.getZ(), SoundEvents.PORTAL_AMBIENT,
                    SoundSource.NEUTRAL, 0.25f, isReturn() ? 1.6f : 1.2f, false);
        }
    }

    /**
     * OPENED_AT is rebuilt from the saved age, so a loaded tear continues where it left off. With
     * no Age saved, it restarts its fade-in from zero.
     */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        entityData.set(RETURN, input.getBooleanOr("Return", false));
        entityData.set(LIFE, input.getIntOr("Life", TEAR_LIFE));
        long age = input.getLongOr("Age", 0L);
        entityData.set(OPENED_AT, level().getGameTime() - age);
        realmX = input.getIntOr("RealmX", 0);
        realmZ = input.getIntOr("RealmZ", 0);
        // A missing Arrival leaves it null, so the next send computes it again and spawns a new
        // return tear.
        arrival = input.getLong("Arrival").map(BlockPos::of).orElse(null);
        returnSpot = input.read("ReturnSpot", Vec3.CODEC).orElse(null);
        openerPos = input.read("OpenerPos", Vec3.CODEC).orElse(Vec3.ZERO);
        openerYaw = input.getFloatOr("OpenerYaw", 0.0f);
        targetLevel = input.read("TargetLevel", Level.RESOURCE_KEY_CODEC).orElse(null);
        targetPos = input.read("TargetPos", Vec3.CODEC).orElse(Vec3.ZERO);
        targetYaw = input.getFloatOr("TargetYaw", 0.0f);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putBoolean("Return", isReturn());
        output.putInt("Life", entityData.get(LIFE));
        // Age is stored instead of absolute game time, so it stays correct when read back against
        // a different clock.
        output.putLong("Age", level().getGameTime() - entityData.get(OPENED_AT));
        output.putInt("RealmX", realmX);
        output.putInt("RealmZ", realmZ);
        if (arrival != null) {
            output.putLong("Arrival", arrival.asLong());
        }
        output.storeNullable("ReturnSpot", Vec3.CODEC, returnSpot);
        output.store("OpenerPos", Vec3.CODEC, openerPos);
        output.putFloat("OpenerYaw", openerYaw);
        output.storeNullable("TargetLevel", Level.RESOURCE_KEY_CODEC, targetLevel);
        output.store("TargetPos", Vec3.CODEC, targetPos);
        output.putFloat("TargetYaw", targetYaw);
    }

    /**
     * This override and the ones below keep the tear out of damage, picking, attacks, pushing,
     * pistons, block triggers, fire rendering and collision.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public boolean skipAttackInteraction(Entity attacker) {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public PushReaction getPistonPushReaction() {
        return PushReaction.IGNORE_ENTITY;
    }

    @Override
    public boolean isIgnoringBlockTriggers() {
        return true;
    }

    @Override
    public boolean displayFireAnimation() {
        return false;
    }

    /**
     * The distance is squared, so this renders within 128 blocks (128² = 16384).
     */
    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 128.0 * 128.0;
    }

    @Override
    public boolean canBeCollidedWith(@Nullable Entity other) {
        return false;
    }

}
