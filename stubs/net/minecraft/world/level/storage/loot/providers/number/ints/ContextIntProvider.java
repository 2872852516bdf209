// Stand-in for Minecraft's ContextIntProvider: the real game is not available here.
package net.minecraft.world.level.storage.loot.providers.number.ints;

/** A number that depends on a context (burn times, compost chances...); here only named by its key. */
public interface ContextIntProvider {
}
