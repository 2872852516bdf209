// Stand-in for Minecraft's SpawnGroupData: the real game is not available here.
package net.minecraft.world.entity;

/** Data shared by the mobs of one spawn group. */
public interface SpawnGroupData {
}
