// Stand-in for Minecraft's Stat: the real game is not available here.
package net.minecraft.stats;

/** One counted statistic: a stat type applied to a value. */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
