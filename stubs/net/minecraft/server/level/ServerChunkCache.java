// Stand-in for Minecraft's ServerChunkCache: the real game is not available here.
package net.minecraft.server.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import org.jspecify.annotations.Nullable;

/**
 * A server level's chunk source: its generator, the noises of its world (the server's noise registry
 * seeded with the level's seed, with the generator's settings) and its structure placement state.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final @Nullable ChunkGenerator generator;
    private final long seed;
    private final ChunkGeneratorStructureState generatorState = new ChunkGeneratorStructureState();
    private @Nullable RandomState randomState;

    ServerChunkCache(ServerLevel level, @Nullable ChunkGenerator generator, long seed) {
        this.level = level;
        this.generator = generator;
        this.seed = seed;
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
