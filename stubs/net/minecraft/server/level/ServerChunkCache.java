// Stand-in for Minecraft's ServerChunkCache: the real game is not available here.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.jspecify.annotations.Nullable;

/**
 * A server level's chunk source: its generator, the noises of its world (the server's noise registry
 * seeded with the level's seed, with the generator's settings), its structure placement state and its chunks.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final @Nullable ChunkGenerator generator;
    private final long seed;
    private final ChunkGeneratorStructureState generatorState;
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
    private final Set<ChunkPos> filled = new HashSet<>();
    private final Set<ChunkPos> full = new HashSet<>();
    private @Nullable RandomState randomState;

    ServerChunkCache(ServerLevel level, @Nullable ChunkGenerator generator, long seed) {
        this.level = level;
        this.generator = generator;
        this.seed = seed;
        this.generatorState = new ChunkGeneratorStructureState(seed);
    }

    /**
     * The chunk, generated once: its structure starts when first asked for; when asked for in full, then the
     * biomes, terrain and surface of it and its neighbours, the pieces of the structures started within 8 chunks
     * that reach into it, and its features.
     */
    public @Nullable ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status, boolean create) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        if (!create && !chunks.containsKey(pos)) {
            return null;
        }
        ChunkAccess chunk = starts(pos);
        if (generator != null && status == ChunkStatus.FULL && full.add(pos)) {
            for (int x = chunkX - 1; x <= chunkX + 1; x++) {
                for (int z = chunkZ - 1; z <= chunkZ + 1; z++) {
                    if (filled.add(new ChunkPos(x, z))) {
                        generator.createBiomes(level, new ChunkPos(x, z), randomState());
                        generator.fillFromNoise(level, new ChunkPos(x, z), randomState());
                        generator.buildSurface(level, new ChunkPos(x, z), randomState());
                    }
                }
            }
            BoundingBox box = new BoundingBox(pos.getMinBlockX(), level.getMinY(), pos.getMinBlockZ(), pos.getMinBlockX() + 15,
                    level.getMaxY(), pos.getMinBlockZ() + 15);
            for (int x = chunkX - 8; x <= chunkX + 8; x++) {
                for (int z = chunkZ - 8; z <= chunkZ + 8; z++) {
                    for (StructureStart start : starts(new ChunkPos(x, z)).getAllStarts().values()) {
                        start.placeInChunk(level, new StructureManager(), generator, RandomSource.create(seed ^ pos.hashCode()), box, pos);
                    }
                }
            }
            generator.applyBiomeDecoration(level, pos, randomState());
        }
        return chunk;
    }

    private ChunkAccess starts(ChunkPos pos) {
        ChunkAccess chunk = chunks.get(pos);
        if (chunk == null) {
            chunks.put(pos, chunk = new ChunkAccess(pos, level));
            if (generator != null) generator.createStructures(level.registryAccess(), generatorState, chunk, randomState(), level);
        }
        return chunk;
    }

    public @Nullable ChunkGenerator getGenerator() {
        return generator;
    }

    public RandomState randomState() {
        if (randomState == null) {
            NoiseGeneratorSettings settings = generator != null ? generator.settings()
                    : NoiseGeneratorSettings.empty(0);
            randomState = RandomState.create(settings, level.registryAccess().lookupOrThrow(Registries.NOISE), seed);
        }
        return randomState;
    }

    public ChunkGeneratorStructureState getGeneratorState() {
        return generatorState;
    }
}
