// Stand-in for Minecraft's ChunkGenerator: the real game is not available here.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

/**
 * A dimension's generator: its biome source and terrain settings. Heights come from the settings'
 * terrain density (solid where positive), with water up to the sea level; no terrain means no ground.
 */
public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final NoiseGeneratorSettings settings;

    public ChunkGenerator(BiomeSource biomeSource, NoiseGeneratorSettings settings) {
        this.biomeSource = biomeSource;
        this.settings = settings;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public NoiseGeneratorSettings settings() {
        return settings;
    }

    public int getSeaLevel() {
        return settings.seaLevel();
    }

    /** The height just above the column's highest block that the heightmap counts. */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        int minY = level.getMinY();
        int top = minY;
        DensityFunction density = settings.finalDensity();
        if (density != null) {
            int height = level.getHeight();
            DensitySampler sampler = density.compileSampler(random.compileContext());
            DensityBuffer buffer = new DensityBuffer(height);
            sampler.sampleVolume(SamplerContext.EMPTY_UNCACHED, buffer, new DensityVolume(x, minY, z, 1, height, 1));
            for (int i = height - 1; i >= 0; i--) {
                if (buffer.get(i) > 0) {
                    top = minY + i + 1;
                    break;
                }
            }
        }
        if (type != Heightmap.Types.OCEAN_FLOOR_WG && top < settings.seaLevel()) {
            return settings.seaLevel();
        }
        return top;
    }

    /** The highest block that the heightmap counts. */
    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random) - 1;
    }
}
