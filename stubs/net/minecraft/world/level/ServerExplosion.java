// Stand-in for Minecraft's ServerExplosion: the real game is not available here.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** An explosion on the server. */
public class ServerExplosion {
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
