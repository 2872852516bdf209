// Stand-in for Minecraft's RandomSpreadStructurePlacement: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/** One structure chunk per square region of {@code spacing} chunks, at least {@code separation} apart. */
public record RandomSpreadStructurePlacement(int spacing, int separation, int salt) implements StructurePlacement {
    /** The chunk the region containing chunk (x, z) would host its structure in. */
    public ChunkPos getPotentialStructureChunk(long seed, int x, int z) {
        int regionX = Math.floorDiv(x, spacing);
        int regionZ = Math.floorDiv(z, spacing);
        RandomSource random = RandomSource.create(seed + regionX * 341873128712L + regionZ * 132897987541L + salt);
        int range = Math.max(1, spacing - separation);
        return new ChunkPos(regionX * spacing + random.nextInt(range), regionZ * spacing + random.nextInt(range));
    }

    @Override
    public boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z) {
        return getPotentialStructureChunk(state.getLevelSeed(), x, z).equals(new ChunkPos(x, z));
    }
}
