// Stand-in for Minecraft's MappedRegistry: the real game is not available here.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponentLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import org.jspecify.annotations.Nullable;

/** A registry kept in a LinkedHashMap id -> holder, plus the reverse map value -> holder and the tags. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
    private final Function<T, DataComponentMap> components;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, value -> DataComponentMap.EMPTY);
    }

    /** A registry whose values carry data components (the items). */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Function<T, DataComponentMap> components) {
        this.key = key;
        this.components = components;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public synchronized Holder.Reference<T> registerValue(ResourceKey<T> valueKey, T value) {
        // No frozen state is kept, so values can be registered at any time, unlike Minecraft,
        // whose frozen registries throw on a new registration.
        Identifier id = valueKey.identifier();
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id in " + key.identifier() + ": " + id);
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.identifier() + ": " + id);
        }
        Holder.Reference<T> holder = new Holder.Reference<>(valueKey, value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Puts the values into the tag (the tag data of a real game). */
    public synchronized void bindTag(TagKey<T> tag, List<T> values) {
        List<Holder<T>> members = tags.computeIfAbsent(tag, t -> new ArrayList<>());
        for (T value : values) {
            Holder.Reference<T> holder = byValue.get(value);
            if (holder == null) {
                throw new IllegalStateException("Unregistered value in tag " + tag + ": " + value);
            }
            if (!members.contains(holder)) {
                holder.bindTag(tag);
                members.add(holder);
            }
        }
    }

    @Override
    public @Nullable T getValue(@Nullable ResourceKey<T> valueKey) {
        return valueKey == null ? null : getValue(valueKey.identifier());
    }

    @Override
    public @Nullable T getValue(@Nullable Identifier id) {
        Holder.Reference<T> holder = id == null ? null : byId.get(id);
        return holder == null ? null : holder.value();
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> valueKey) {
        return get(valueKey.identifier());
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public @Nullable Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    @Override
    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::value);
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    @Override
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        List<Holder<T>> members = tags.get(tag);
        return members == null ? Optional.empty() : Optional.of(new HolderSet.Named<>(tag, List.copyOf(members)));
    }

    @Override
    public DataComponentLookup<T> componentLookup() {
        return new DataComponentLookup<>(this::listElements, components);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.identifier() + "]";
    }
}
