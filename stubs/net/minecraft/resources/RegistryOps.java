// Stand-in for Minecraft's RegistryOps: the real game is not available here.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.tags.TagKey;

/** JSON read against the registries, so that holders and holder sets resolve by id or tag. */
public final class RegistryOps implements DynamicOps<JsonElement> {
    private final RegistryAccess registries;

    public RegistryOps(RegistryAccess registries) {
        this.registries = registries;
    }

    /** The holder of the id; a vanilla id the stand-in lacks gets its plain entry. */
    public <E> Holder<E> getHolder(ResourceKey<? extends Registry<E>> registryKey, Identifier id) {
        Registry<E> registry = registries.lookupOrThrow(registryKey);
        return registry.get(id).<Holder<E>>map(holder -> holder).orElseGet(() -> {
            E plain = RegistryDataLoader.plainVanillaEntry(registryKey, id);
            if (plain == null) {
                throw new JsonParseException("Unknown id in " + registryKey.identifier() + ": " + id);
            }
            return registry.registerValue(ResourceKey.create(registryKey, id), plain);
        });
    }

    /** The tag's holders, as they are bound when read (none where nothing is). */
    public <E> HolderSet<E> getTag(ResourceKey<? extends Registry<E>> registryKey, Identifier tag) {
        TagKey<E> key = TagKey.create(registryKey, tag);
        Registry<E> registry = registries.lookupOrThrow(registryKey);
        return () -> registry.get(key).map(HolderSet.Named::contents).orElse(List.of());
    }

    static RegistryOps of(DynamicOps<JsonElement> ops) {
        if (ops instanceof RegistryOps registryOps) {
            return registryOps;
        }
        throw new JsonParseException("Not read against registries");
    }
}
