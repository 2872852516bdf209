// Stand-in for Minecraft's AbstractHurtingProjectile: the real game is not available here.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import java.util.Comparator;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/**
 * A fireball-like projectile: it flies straight without gravity, speeding up along its
 * direction. Each server tick it looks for an entity or block on its way and hits the first.
 */
public abstract class AbstractHurtingProjectile extends Projectile {
    protected double accelerationPower = 0.1;
    private Vec3 direction = Vec3.ZERO;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y,
            double z, Level level) {
        this(type, level);
        snapTo(x, y, z, getYRot(), getXRot());
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y,
            double z, Vec3 movement, Level level) {
        this(type, x, y, z, level);
        assignDirectionalMovement(movement, accelerationPower);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner,
            Vec3 movement, Level level) {
        this(type, owner.getX(), owner.getY(), owner.getZ(), movement, level);
        setOwner(owner);
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
    }

    protected void assignDirectionalMovement(Vec3 movement, double speed) {
        direction = movement.normalize();
        setDeltaMovement(direction.scale(speed));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected boolean shouldBurn() {
        return true;
    }

    protected @Nullable ParticleOptions getTrailParticle() {
        return null;
    }

    protected float getInertia() {
        return 0.95F;
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) {
            HitResult hit = findHit();
            if (hit.getType() != HitResult.Type.MISS) {
                onHit(hit);
            }
        }
        if (isRemoved()) {
            return;
        }
        Vec3 motion = getDeltaMovement();
        move(MoverType.SELF, motion);
        // This stub's tick never reads shouldBurn or getTrailParticle, and it keeps the same
        // inertia in water; in the game a projectile that should burn is set on fire each tick,
        // leaves its trail particles, and slows more while in water.
        setDeltaMovement(motion.add(direction.scale(accelerationPower)).scale(getInertia()));
    }

    private HitResult findHit() {
        Vec3 motion = getDeltaMovement();
        Vec3 from = position();
        Vec3 to = from.add(motion);
        Entity entity = level().getEntities(this, getBoundingBox().expandTowards(motion).inflate(0.3), this::canHitEntity)
                .stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        if (entity != null) {
            return new EntityHitResult(entity);
        }
        return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
    }
}
