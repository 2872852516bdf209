// Stand-in for Minecraft's LevelTickAccess: the real game is not available here.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.core.BlockPos;

/** A level's scheduled ticks of one kind (blocks or fluids), run by the level when due. */
public class LevelTickAccess<T> {
    private final List<Scheduled<T>> scheduled = new ArrayList<>();

    public boolean hasScheduledTick(BlockPos pos, T type) {
        for (Scheduled<T> tick : scheduled) {
            if (tick.pos().equals(pos) && tick.type() == type) return true;
        }
        return false;
    }

    /** Schedules a tick unless the same one is already waiting. */
    public void schedule(BlockPos pos, T type, long triggerTick) {
        if (!hasScheduledTick(pos, type)) {
            scheduled.add(new Scheduled<>(pos.immutable(), type, triggerTick));
        }
    }

    /** Removes and returns the ticks due at or before the given game time, in scheduling order. */
    public List<Scheduled<T>> takeDue(long gameTime) {
        List<Scheduled<T>> due = new ArrayList<>();
        for (Iterator<Scheduled<T>> it = scheduled.iterator(); it.hasNext(); ) {
            Scheduled<T> tick = it.next();
            if (tick.triggerTick() <= gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        return due;
    }

    public record Scheduled<T>(BlockPos pos, T type, long triggerTick) {
    }
}
