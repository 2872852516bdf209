// Stand-in for Minecraft's ServerExplosion: the real game is not available here.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** An explosion on the server: it pushes the entities around it; blocks are left as they are. */
public class ServerExplosion {
    private final ServerLevel level;
    private final @Nullable Entity source;
    private final @Nullable ExplosionDamageCalculator damageCalculator;
    private final Vec3 center;
    private final float radius;

    public ServerExplosion(ServerLevel level, @Nullable Entity source, @Nullable ExplosionDamageCalculator damageCalculator,
                           Vec3 center, float radius) {
        this.level = level;
        this.source = source;
        this.damageCalculator = damageCalculator;
        this.center = center;
        this.radius = radius;
    }

    /**
     * Pushes each entity within twice the radius away from the centre (toward its eyes), the more the
     * closer and the more exposed it is, times the calculator's knockback, less the knockback resistance.
     */
    public void explode() {
        double reach = radius * 2.0;
        for (Entity entity : level.getEntities(source, new AABB(center, center).inflate(reach), e -> true)) {
            Vec3 away = entity.getEyePosition().subtract(center);
            double closeness = 1.0 - Math.sqrt(entity.distanceToSqr(center)) / reach;
            if (closeness <= 0.0 || away.lengthSqr() == 0.0) continue;
            double push = closeness * getSeenPercent(center, entity)
                    * (damageCalculator != null ? damageCalculator.getKnockbackMultiplier(entity) : 1.0F);
            if (entity instanceof LivingEntity living) {
                push *= 1.0 - living.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
            }
            Vec3 knockback = away.normalize().scale(push);
            entity.push(knockback.x, knockback.y, knockback.z);
        }
    }

    /** The share of rays from the centre to points spread over the entity's box that no block stops. */
    public static float getSeenPercent(Vec3 center, Entity entity) {
        AABB box = entity.getBoundingBox();
        int seen = 0;
        int total = 0;
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    Vec3 point = new Vec3(box.minX + (box.maxX - box.minX) * i / 2.0,
                            box.minY + (box.maxY - box.minY) * j / 2.0,
                            box.minZ + (box.maxZ - box.minZ) * k / 2.0);
                    ClipContext ray = new ClipContext(point, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
                    if (entity.level().clip(ray).getType() == HitResult.Type.MISS) seen++;
                    total++;
                }
            }
        }
        return (float) seen / total;
    }
}
