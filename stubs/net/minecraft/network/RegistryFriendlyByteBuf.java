// Stand-in for Minecraft's RegistryFriendlyByteBuf: the real game is not available here.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

/** A buffer that also knows the registries. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
