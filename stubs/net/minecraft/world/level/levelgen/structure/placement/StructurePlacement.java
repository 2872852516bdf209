// Stand-in for Minecraft's StructurePlacement: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.placement;

/** How the structures of a set are spread over the world. */
public interface StructurePlacement {
}
