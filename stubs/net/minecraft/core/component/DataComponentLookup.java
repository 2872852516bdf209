// Stand-in for Minecraft's DataComponentLookup: the real game is not available here.
package net.minecraft.core.component;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;

/** Finds the registered values whose default components match. */
public final class DataComponentLookup<T> {
    private final Supplier<Stream<? extends Holder<T>>> elements;
    private final Function<T, DataComponentMap> components;

    public DataComponentLookup(Supplier<Stream<? extends Holder<T>>> elements, Function<T, DataComponentMap> components) {
        this.elements = elements;
        this.components = components;
    }

    public <C> Stream<Holder<T>> findMatching(DataComponentType<C> type, Predicate<? super C> test) {
        return elements.get().<Holder<T>>map(holder -> holder).filter(holder -> {
            C value = components.apply(holder.value()).get(type);
            return value != null && test.test(value);
        });
    }
}
