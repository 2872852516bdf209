// Stand-in for Minecraft's AbstractWindCharge: the real game is not available here.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import java.util.Optional;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SimpleExplosionDamageCalculator;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A wind charge: flies at a constant speed and bursts (explode) where it hits, then is gone. */
public abstract class AbstractWindCharge extends AbstractHurtingProjectile {
    public static final ExplosionDamageCalculator EXPLOSION_DAMAGE_CALCULATOR =
            new SimpleExplosionDamageCalculator(true, false, Optional.empty(), Optional.empty());

    public AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
        this.accelerationPower = 0.0;
    }

    public AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level, Entity owner, double x,
            double y, double z) {
        this(type, level);
        snapTo(x, y, z, getYRot(), getXRot());
        setOwner(owner);
    }

    public AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, double x, double y, double z,
            Vec3 movement, Level level) {
        this(type, level);
        snapTo(x, y, z, getYRot(), getXRot());
        setDeltaMovement(movement);
    }

    protected abstract void explode(Vec3 position);

    @Override
    protected boolean shouldBurn() {
        return false;
    }

    @Override
    protected float getInertia() {
        return 1.0F;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // In this stub the entity that is hit takes no damage before the burst; in the game a wind
        // charge also deals a small hit to that entity.
        super.onHitEntity(result);
        if (!level().isClientSide()) {
            explode(position());
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!level().isClientSide()) {
            explode(result.getLocation());
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide()) {
            discard();
        }
    }
}
