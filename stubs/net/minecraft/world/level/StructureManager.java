// Stand-in for Minecraft's StructureManager: the real game is not available here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.jspecify.annotations.Nullable;

/** The structures of a level, as seen by world generation: the starts its generated chunks keep. */
public class StructureManager {
    private final @Nullable ServerLevel level;

    public StructureManager() {
        this(null);
    }

    public StructureManager(@Nullable ServerLevel level) {
        this.level = level;
    }

    /** The start of the structure, among those of the chunks generated within 8 chunks, that has a piece at the position. */
    public StructureStart getStructureWithPieceAt(BlockPos pos, ResourceKey<Structure> key) {
        Structure structure = level.registryAccess().lookupOrThrow(Registries.STRUCTURE).getValueOrThrow(key);
        ChunkPos at = ChunkPos.containing(pos);
        for (int x = at.x() - 8; x <= at.x() + 8; x++) {
            for (int z = at.z() - 8; z <= at.z() + 8; z++) {
                ChunkAccess chunk = level.getChunkSource().getChunk(x, z, ChunkStatus.STRUCTURE_STARTS, false);
                StructureStart start = chunk == null ? null : chunk.getStartForStructure(structure);
                if (start == null) continue;
                for (StructurePiece piece : start.getPieces()) {
                    if (piece.getBoundingBox().isInside(pos)) return start;
                }
            }
        }
        return StructureStart.INVALID_START;
    }
}
