// Stand-in for Minecraft's ProjectileDeflection: the real game is not available here.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

/** How a projectile is turned away when deflected. */
@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> {
    };
    ProjectileDeflection REVERSE = (projectile, entity, random) ->
            projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-1.0));

    void deflect(Projectile projectile, @Nullable Entity entity, RandomSource random);
}
