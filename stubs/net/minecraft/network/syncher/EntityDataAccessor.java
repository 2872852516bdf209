// Stand-in for Minecraft's EntityDataAccessor: the real game is not available here.
package net.minecraft.network.syncher;

/** The id of a synced entity field. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
