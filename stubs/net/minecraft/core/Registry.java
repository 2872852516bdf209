// Stand-in for Minecraft's Registry: the real game is not available here.
package net.minecraft.core;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponentLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import org.jspecify.annotations.Nullable;

/** Values registered under ids, in registration order. */
public interface Registry<T> extends HolderLookup.RegistryLookup<T>, Iterable<T> {
    @Override
    ResourceKey<? extends Registry<T>> key();

    /** Registers the value; throws if the id is taken. */
    Holder.Reference<T> registerValue(ResourceKey<T> key, T value);

    @Nullable T getValue(@Nullable ResourceKey<T> key);

    @Nullable T getValue(@Nullable Identifier id);

    default T getValueOrThrow(ResourceKey<T> key) {
        T value = getValue(key);
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key() + ": " + key);
        }
        return value;
    }

    Optional<Holder.Reference<T>> get(Identifier id);

    @Nullable Identifier getKey(T value);

    Holder<T> wrapAsHolder(T value);

    boolean containsKey(Identifier id);

    Set<Identifier> keySet();

    Stream<T> stream();

    Stream<Holder.Reference<T>> listElements();

    Optional<HolderSet.Named<T>> get(TagKey<T> tag);

    DataComponentLookup<T> componentLookup();

    /** Reads a value by its id. */
    default Codec<T> byNameCodec() {
        // An unknown id throws JsonParseException in this stub, unlike the game's codec, which
        // returns an error result.
        return Identifier.CODEC.xmap(id -> get(id).orElseThrow(() -> new JsonParseException("Unknown id in " + key() + ": " + id))
                .value(), this::getKey);
    }

    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, Identifier.parse(id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.registerValue(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.registerValue(ResourceKey.create(registry.key(), id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return registry.registerValue(key, value);
    }
}
