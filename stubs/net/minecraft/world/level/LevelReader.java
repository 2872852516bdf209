// Stand-in for Minecraft's LevelReader: the real game is not available here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Reads a level: chunks, heights, biomes, light and collisions. */
public interface LevelReader extends BlockGetter {
    ChunkAccess getChunk(int chunkX, int chunkZ);

    ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status);

    int getHeight(Heightmap.Types type, int x, int z);

    Holder<Biome> getBiome(BlockPos pos);

    BiomeManager getBiomeManager();

    int getBrightness(LightLayer layer, BlockPos pos);

    boolean canSeeSky(BlockPos pos);

    boolean noCollision(AABB box);

    default boolean noCollision(Entity entity) {
        // The entity is dropped here; Minecraft passes it on with its box.
        return noCollision(entity.getBoundingBox());
    }

    boolean containsAnyLiquid(AABB box);

    RegistryAccess registryAccess();

    DimensionType dimensionType();

    boolean isClientSide();
}
