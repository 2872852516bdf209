// Stand-in for Minecraft's ConcentricRingsStructurePlacement: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/** {@code count} structures on rings around the origin, the first ring {@code distance} (in 3-chunk units) out. */
public record ConcentricRingsStructurePlacement(int distance, int spread, int count) implements StructurePlacement {
    @Override
    public boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z) {
        // Unlike the game, which returns false when no ring positions exist, this has no null
        // check.
        return state.getRingPositionsFor(this).contains(new ChunkPos(x, z));
    }
}
