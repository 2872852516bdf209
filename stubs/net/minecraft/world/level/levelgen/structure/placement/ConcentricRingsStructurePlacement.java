// Stand-in for Minecraft's ConcentricRingsStructurePlacement: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.placement;

/** {@code count} structures on rings around the origin, the first ring {@code distance} (in 3-chunk units) out. */
public record ConcentricRingsStructurePlacement(int distance, int spread, int count) implements StructurePlacement {
}
