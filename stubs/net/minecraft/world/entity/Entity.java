// Stand-in for Minecraft's Entity: the real game is not available here.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/**
 * Anything that lives in a level besides blocks: plain position, motion, rotation, flags and
 * synced data. The level keeps and ticks it; moving it to another level goes through teleport.
 */
public abstract class Entity implements AttachmentTarget {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public boolean noPhysics;
    public double xo;
    public double yo;
    public double zo;
    public float yRotO;
    public float xRotO;
    public double fallDistance;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private AABB bb;
    private boolean onGround;
    private boolean noGravity;
    private boolean silent;
    private boolean shiftKeyDown;
    private @Nullable Component customName;
    private @Nullable RemovalReason removalReason;
    private int portalCooldown;
    private int ticksFrozen;
    private int remainingFireTicks;
    private @Nullable Portal portal;
    private @Nullable BlockPos portalEntrance;
    private int portalTime;
    private boolean insidePortalThisTick;
    private @Nullable Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = Mth.createInsecureUUID(random);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0.0, 0.0, 0.0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    // ---- identity

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public @Nullable Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public Component getName() {
        Component custom = getCustomName();
        return custom != null ? custom : getTypeName();
    }

    protected Component getTypeName() {
        return Component.translatable(type.getDescriptionId());
    }

    public Component getDisplayName() {
        return getName();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type.getDescriptionId() + " #" + id + " at " + position + "]";
    }

    // ---- ticking and removal

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        xo = position.x;
        yo = position.y;
        zo = position.z;
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
        if (portalCooldown > 0) {
            portalCooldown--;
        }
        // In this stub fire only counts down; the game's baseTick also hurts a burning entity once
        // a second unless it is fire immune.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        handlePortal();
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        passengers.forEach(Entity::stopRiding);
        stopRiding();
    }

    public boolean shouldBeSaved() {
        return removalReason == null || removalReason.shouldSave();
    }

    // ---- position, rotation and size

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    /** The height at a fraction of the entity's height above its feet. */
    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    public int getBlockX() {
        return blockPosition.getX();
    }

    public int getBlockZ() {
        return blockPosition.getZ();
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        float half = getBbWidth() / 2.0F;
        bb = new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public void snapTo(Vec3 pos) {
        snapTo(pos.x, pos.y, pos.z, getYRot(), getXRot());
    }

    public void snapTo(Vec3 pos, float yRot, float xRot) {
        snapTo(pos.x, pos.y, pos.z, yRot, xRot);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return type.getEyeHeight();
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, getEyeY(), position.z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getViewXRot(float partialTick) {
        return Mth.lerp(partialTick, xRotO, xRot);
    }

    public float getViewYRot(float partialTick) {
        return Mth.lerp(partialTick, yRotO, yRot);
    }

    public float getYHeadRot() {
        return 0.0F;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    /** The unit vector the entity looks along. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored here, so the vector uses the current rotation; the game's
        // getViewVector uses the rotation blended between last tick and this one.
        float pitch = getXRot() * Mth.DEG_TO_RAD;
        float yaw = -getYRot() * Mth.DEG_TO_RAD;
        float cosYaw = Mth.cos(yaw);
        float sinYaw = Mth.sin(yaw);
        float cosPitch = Mth.cos(pitch);
        float sinPitch = Mth.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        return Direction.from2DDataValue(Mth.floor(getYRot() / 90.0 + 0.5) & 3);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    // ---- motion

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    /**
     * Moves by the given amount one axis at a time; an axis blocked by the level's collisions is
     * not moved and its motion is zeroed. Landing ends a fall and may cause fall damage.
     */
    public void move(MoverType mover, Vec3 amount) {
        if (noPhysics) {
            setPos(position.add(amount));
            return;
        }
        // This stub resolves y, then x, then z, with a ten-step halving search; the game's move
        // also climbs steps, slows the entity on some blocks and keeps a sneaking entity from
        // walking off edges, none of which happens here.
        double dy = allowedMove(amount.y, 0.0, 0.0, 1);
        double dx = allowedMove(amount.x, 0.0, dy, 0);
        double dz = allowedMove(amount.z, dx, dy, 2);
        boolean landed = amount.y < 0.0 && dy > amount.y;
        setPos(position.add(dx, dy, dz));
        setDeltaMovement(dx == amount.x ? deltaMovement.x : 0.0, dy == amount.y ? deltaMovement.y : 0.0,
                dz == amount.z ? deltaMovement.z : 0.0);
        onGround = landed || (amount.y <= 0.0 && !level.noCollision(bb.move(0.0, -1.0E-3, 0.0)));
        if (dy < 0.0) {
            fallDistance -= dy;
        }
        if (onGround && fallDistance > 0.0) {
            double distance = fallDistance;
            resetFallDistance();
            if (level instanceof ServerLevel) {
                causeFallDamage(distance, 1.0F, damageSources().fall());
            }
        }
        applyBlockTriggers();
    }

    /**
     * How far along one axis (0 x, 1 y, 2 z) the box can move, after the moves already allowed on
     * the other axes: all of it, or the largest part found by halving that is free.
     */
    private double allowedMove(double wanted, double dx, double dy, int axis) {
        if (wanted == 0.0 || level.noCollision(moved(dx, dy, 0.0, axis, wanted))) {
            return wanted;
        }
        double free = 0.0;
        double blocked = wanted;
        for (int i = 0; i < 10; i++) {
            double middle = (free + blocked) / 2.0;
            if (level.noCollision(moved(dx, dy, 0.0, axis, middle))) {
                free = middle;
            } else {
                blocked = middle;
            }
        }
        return free;
    }

    private AABB moved(double dx, double dy, double dz, int axis, double amount) {
        return switch (axis) {
            case 0 -> bb.move(dx + amount, dy, dz);
            case 1 -> bb.move(dx, dy + amount, dz);
            default -> bb.move(dx, dy, dz + amount);
        };
    }

    /** Blocks act on an entity inside them (entityInside) and under its feet (stepOn). */
    private void applyBlockTriggers() {
        if (isIgnoringBlockTriggers() || !(level instanceof ServerLevel)) {
            return;
        }
        for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(bb.minX + 1.0E-7), Mth.floor(bb.minY + 1.0E-7),
                Mth.floor(bb.minZ + 1.0E-7), Mth.floor(bb.maxX - 1.0E-7), Mth.floor(bb.maxY - 1.0E-7),
                Mth.floor(bb.maxZ - 1.0E-7))) {
            BlockPos at = pos.immutable();
            level.getBlockState(at).entityInside(level, at, this, InsideBlockEffectApplier.NOOP, true);
            if (isRemoved() || level != this.level) {
                return;
            }
        }
        if (onGround) {
            BlockPos below = BlockPos.containing(position.x, position.y - 0.2, position.z);
            BlockState state = level.getBlockState(below);
            state.getBlock().stepOn(level, below, state, this);
        }
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        return false;
    }

    public boolean isInWater() {
        // Only the fluid at the block position is checked here; the game instead keeps a flag that
        // is set each tick from the water touching the whole bounding box.
        FluidState fluid = level.getFluidState(blockPosition);
        return fluid.is(Fluids.WATER) || fluid.is(Fluids.FLOWING_WATER);
    }

    // ---- flags

    public boolean isSpectator() {
        return false;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    public boolean isAlliedTo(Entity other) {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean skipAttackInteraction(Entity attacker) {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public PushReaction getPistonPushReaction() {
        return PushReaction.NORMAL;
    }

    public boolean isIgnoringBlockTriggers() {
        return false;
    }

    public boolean canBeCollidedWith(@Nullable Entity other) {
        return false;
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        double size = bb.getXsize() * 64.0;
        return distance < size * size;
    }

    public boolean displayFireAnimation() {
        return isOnFire() && !isSpectator();
    }

    public boolean broadcastToPlayer(ServerPlayer player) {
        return true;
    }

    public void startSeenByPlayer(ServerPlayer player) {
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    /** A player walked into this entity. */
    public void playerTouch(Player player) {
    }

    /** A player used this entity. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public @Nullable ItemStack getPickResult() {
        return null;
    }

    // ---- fire and freezing

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F));
    }

    public boolean canFreeze() {
        return true;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    // ---- damage and sound

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent()) {
            level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
        }
    }

    // ---- portals and travel

    public boolean canUsePortal(boolean allowPassengers) {
        return isAlive() && (allowPassengers || passengers.isEmpty());
    }

    public boolean isOnPortalCooldown() {
        return portalCooldown > 0;
    }

    public void setPortalCooldown(int ticks) {
        this.portalCooldown = ticks;
    }

    /** Called by a portal block each tick the entity is inside it. */
    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        if (isOnPortalCooldown()) {
            return;
        }
        if (this.portal != portal || !pos.equals(portalEntrance)) {
            this.portal = portal;
            this.portalEntrance = pos.immutable();
            this.portalTime = 0;
        }
        insidePortalThisTick = true;
    }

    /** Travels through the portal the entity has stood in for the portal's transition time. */
    private void handlePortal() {
        if (portal == null) {
            return;
        }
        if (!insidePortalThisTick || !(level instanceof ServerLevel serverLevel)) {
            portal = null;
            return;
        }
        insidePortalThisTick = false;
        if (portalTime++ < portal.getPortalTransitionTime(serverLevel, this)) {
            return;
        }
        Portal used = portal;
        BlockPos entrance = portalEntrance;
        portal = null;
        if (canUsePortal(false)) {
            TeleportTransition transition = used.getPortalDestination(serverLevel, this, entrance);
            if (transition != null) {
                setPortalCooldown(300);
                teleport(transition);
            }
        }
    }

    /**
     * Moves to the transition's level, position and rotation (the same object, also across
     * levels), then runs its post-teleport step. Returns the entity that arrived.
     */
    public @Nullable Entity teleport(TeleportTransition transition) {
        ServerLevel to = transition.newLevel();
        // This stub moves the same object between levels; the game spawns a copy in the new level
        // and removes this entity with CHANGED_DIMENSION.
        if (to != level) {
            Level from = level;
            stopRiding();
            from.removeEntityForTravel(this);
            level = to;
            snapTo(transition.position(), transition.yRot(), transition.xRot());
            setDeltaMovement(transition.deltaMovement());
            to.addEntityAfterTravel(this);
        } else {
            snapTo(transition.position(), transition.yRot(), transition.xRot());
            setDeltaMovement(transition.deltaMovement());
        }
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    // ---- riding

    public boolean startRiding(Entity vehicle) {
        // This stub refuses only riding itself and riding while already a passenger; the game also
        // refuses a vehicle that cannot take passengers or one that is riding this entity.
        if (vehicle == this || this.vehicle != null) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    /**
     * The game's reasons also say whether the entity is destroyed, KILLED and DISCARDED being the
     * ones that are; this stub keeps only whether it is saved.
     */
    public enum RemovalReason {
        KILLED(false),
        DISCARDED(false),
        UNLOADED_TO_CHUNK(true),
        UNLOADED_WITH_PLAYER(false),
        CHANGED_DIMENSION(false);

        private final boolean save;

        RemovalReason(boolean save) {
            this.save = save;
        }

        public boolean shouldSave() {
            return save;
        }
    }
}
