// Stand-in for Minecraft's RegistryAccess: the real game is not available here.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** Gives every registry by its key: the built-in ones, and one plain registry per other (data) key. */
public interface RegistryAccess extends HolderLookup.Provider {
    @Override
    <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);

    /** The built-in registries plus empty data registries created on first look-up and filled by whoever builds the world. */
    final class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
            Registry<?> builtIn = BuiltInRegistries.byKey(registryKey);
            if (builtIn != null) {
                return (Registry<T>) builtIn;
            }
            return (Registry<T>) registries.computeIfAbsent(registryKey,
                    key -> new MappedRegistry<>((ResourceKey<? extends Registry<T>>) key));
        }
    }
}
