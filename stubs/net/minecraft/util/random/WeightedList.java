// Stand-in for Minecraft's WeightedList: the real game is not available here.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

/** A list of values to pick from at random (all of weight 1 here). */
public final class WeightedList<E> {
    private final List<E> values;

    private WeightedList(List<E> values) {
        this.values = values;
    }

    public static <E> WeightedList<E> of() {
        return new WeightedList<>(List.of());
    }

    public static <E> WeightedList<E> of(E value) {
        return new WeightedList<>(List.of(value));
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Optional<E> getRandom(RandomSource random) {
        return values.isEmpty() ? Optional.empty() : Optional.of(values.get(random.nextInt(values.size())));
    }
}
