// Stand-in for Minecraft's Goal: the real game is not available here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour a mob can run; the GoalSelector starts, ticks and stops it. */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean isInterruptable() {
        return true;
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    /**
     * Unchanged here; Minecraft halves it, rounded up, unless the goal updates every tick.
     */
    protected int adjustedTickDelay(int ticks) {
        return ticks;
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
