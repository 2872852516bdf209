// Stand-in for Minecraft's WalkTarget: the real game is not available here.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.Entity;

/** Where a brain-driven mob wants to walk: an entity to follow, at a speed. Nothing here reads it. */
public class WalkTarget {
    private final Entity target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public WalkTarget(Entity target, float speedModifier, int closeEnoughDist) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.closeEnoughDist = closeEnoughDist;
    }

}
