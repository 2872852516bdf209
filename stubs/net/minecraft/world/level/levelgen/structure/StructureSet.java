// Stand-in for Minecraft's StructureSet: the real game is not available here.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

/** Structures that share one placement. */
public record StructureSet(List<Holder<Structure>> structures, StructurePlacement placement) {
}
