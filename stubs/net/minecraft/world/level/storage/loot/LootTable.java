// Stand-in for Minecraft's LootTable: the real game is not available here.
package net.minecraft.world.level.storage.loot;

/** A loot table; here only named by its key. */
public class LootTable {
}
