// Stand-in for Fabric API's Event: Fabric is not available here.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Listeners in registration order; the invoker calls each of them. */
public final class Event<T> {
    private final Class<T> type;
    private final Function<T[], T> combiner;
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    private Event(Class<T> type, Function<T[], T> combiner) {
        this.type = type;
        this.combiner = combiner;
        this.invoker = combiner.apply(listeners());
    }

    public static <T> Event<T> create(Class<T> type, Function<T[], T> combiner) {
        return new Event<>(type, combiner);
    }

    /**
     * Unlike Fabric's Event, registering here takes no phase and is not synchronized with other
     * registrations.
     */
    public void register(T listener) {
        listeners.add(listener);
        invoker = combiner.apply(listeners());
    }

    public T invoker() {
        return invoker;
    }

    @SuppressWarnings("unchecked")
    private T[] listeners() {
        return listeners.toArray((T[]) Array.newInstance(type, 0));
    }
}
