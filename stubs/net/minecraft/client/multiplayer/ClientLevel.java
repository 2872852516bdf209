// Stand-in for Minecraft's ClientLevel: the real game is not available here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

/** The level the client shows, with the registries the server sent. */
public class ClientLevel extends Level implements BlockAndTintGetter {
    private final RegistryAccess registryAccess;

    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, RegistryAccess registryAccess) {
        super(dimension, dimensionType, true);
        this.registryAccess = registryAccess;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities.values();
    }
}
