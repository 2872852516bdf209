// Stand-in for Minecraft's RegistryFileCodec: the real game is not available here.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;

/** A registry element named by its id, or written out in place (a direct holder). */
public final class RegistryFileCodec {
    private RegistryFileCodec() {
    }

    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        return (ops, input) -> input.isJsonPrimitive()
                ? RegistryOps.of(ops).getHolder(registryKey, Identifier.parse(input.getAsString()))
                : Holder.direct(elementCodec.decode(ops, input));
    }

    /** A holder set: "#tag", one id, or a list of ids. */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registryKey) {
        Codec<Holder<E>> one = (ops, input) -> RegistryOps.of(ops).getHolder(registryKey, Identifier.parse(input.getAsString()));
        return (ops, input) -> {
            if (input.isJsonArray()) {
                return HolderSet.direct(one.listOf().decode(ops, input));
            }
            String name = input.getAsString();
            return name.startsWith("#") ? RegistryOps.of(ops).getTag(registryKey, Identifier.parse(name.substring(1)))
                    : HolderSet.direct(one.decode(ops, input));
        };
    }
}
