// Stand-in for Minecraft's StructureManager: the real game is not available here.
package net.minecraft.world.level;

/** The structures of a level, as seen by world generation. */
public class StructureManager {
}
