// Stand-in for Minecraft's EntityDataSerializer: the real game is not available here.
package net.minecraft.network.syncher;

/** The kind of value a synced entity field holds. */
public interface EntityDataSerializer<T> {
}
