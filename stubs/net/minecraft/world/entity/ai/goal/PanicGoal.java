// Stand-in for Minecraft's PanicGoal: the real game is not available here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

/** Runs off in a random direction for a while after being hurt. */
public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return mob.getLastHurtByMob() != null && mob.hurtTime > 0;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        double x = mob.getX() + (mob.getRandom().nextDouble() - 0.5) * 10.0;
        double z = mob.getZ() + (mob.getRandom().nextDouble() - 0.5) * 10.0;
        mob.getNavigation().moveTo(x, mob.getY(), z, speedModifier);
    }
}
