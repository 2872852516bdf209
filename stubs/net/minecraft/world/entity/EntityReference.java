// Stand-in for Minecraft's EntityReference: the real game is not available here.
package net.minecraft.world.entity;

import java.util.UUID;

/** A reference to an entity by its UUID. */
public final class EntityReference<T> {
    private final UUID uuid;

    public EntityReference(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
