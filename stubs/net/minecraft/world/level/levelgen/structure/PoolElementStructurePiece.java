// Stand-in for Minecraft's PoolElementStructurePiece: the real game is not available here.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/** A piece of a jigsaw (pool) structure; this stand-in only counts its placements. */
public class PoolElementStructurePiece extends StructurePiece {
    private int placements;

    public PoolElementStructurePiece(StructurePieceType type, BoundingBox boundingBox) {
        super(type, 0, boundingBox);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos) {
        place(level, structureManager, generator, random, chunkBB, referencePos, false);
    }

    public void place(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBB, BlockPos referencePos, boolean keepJigsaws) {
        // Only counts placements. The game's piece builds its pool element's blocks here and saves
        // the element and position, which addAdditionalSaveData leaves out.
        placements++;
    }

    /** How many times the piece was placed. */
    public int placements() {
        return placements;
    }
}
