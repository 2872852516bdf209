// Stand-in for Minecraft's ChunkAccess: the real game is not available here.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.jspecify.annotations.Nullable;

/** A 16 x 16 column of a level: a view of the level's block entities there, and its structure starts. */
public class ChunkAccess {
    private final ChunkPos pos;
    private final Level level;
    private final Map<Structure, StructureStart> structureStarts = new HashMap<>();

    public ChunkAccess(ChunkPos pos, Level level) {
        this.pos = pos;
        this.level = level;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return level.blockEntitiesIn(pos);
    }

    public @Nullable StructureStart getStartForStructure(Structure structure) {
        return structureStarts.get(structure);
    }

    public Map<Structure, StructureStart> getAllStarts() {
        return structureStarts;
    }

    public void setStartForStructure(Structure structure, StructureStart start) {
        structureStarts.put(structure, start);
    }
}
