// Stand-in for Minecraft's WorldGenLevel: the real game is not available here.
package net.minecraft.world.level;

/** The level that world generation (features, structure pieces) writes into. */
public interface WorldGenLevel extends ServerLevelAccessor {
}
