// Stand-in for Minecraft's NoiseGeneratorSettings: the real game is not available here.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import org.jspecify.annotations.Nullable;

/**
 * A dimension's terrain settings: its sea level, the terrain density (positive is solid; null for no
 * terrain) and the four climate functions the biome source reads (null reads as 0).
 */
public record NoiseGeneratorSettings(int seaLevel, @Nullable DensityFunction finalDensity,
        @Nullable DensityFunction temperature, @Nullable DensityFunction humidity, @Nullable DensityFunction erosion,
        @Nullable DensityFunction weirdness) {
}
