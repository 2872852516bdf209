// Stand-in for Minecraft's GoalSelector: the real game is not available here.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * A mob's goals by priority (lower first). Each tick stops the running goals that can't go on,
 * starts the ones that can, unless a running goal of the same or a better priority holds one of
 * their flags, and ticks the running ones.
 */
public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    /**
     * Sorts by priority; Minecraft keeps insertion order, so a worse goal added first may start
     * and then be stopped in the same tick.
     */
    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        goals.removeIf(entry -> {
            if (!filter.test(entry.goal)) {
                return false;
            }
            if (entry.running) {
                entry.goal.stop();
            }
            return true;
        });
    }

    public void tick() {
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                entry.running = false;
                entry.goal.stop();
            }
        }
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running || !canStart(entry) || !entry.goal.canUse()) {
                continue;
            }
            for (Entry other : goals) {
                if (other.running && other != entry && overlaps(other, entry)) {
                    other.running = false;
                    other.goal.stop();
                }
            }
            entry.running = true;
            entry.goal.start();
        }
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    private boolean canStart(Entry entry) {
        for (Entry other : goals) {
            if (other.running && other != entry && overlaps(other, entry)
                    && (other.priority <= entry.priority || !other.goal.isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    private static boolean overlaps(Entry a, Entry b) {
        for (Goal.Flag flag : a.goal.getFlags()) {
            if (b.goal.getFlags().contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
