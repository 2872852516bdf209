// Stand-in for Minecraft's ExplosionDamageCalculator: the real game is not available here.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

/** Decides what an explosion breaks, hurts and pushes. */
public class ExplosionDamageCalculator {
    public float getKnockbackMultiplier(Entity entity) {
        return 1.0F;
    }
}
