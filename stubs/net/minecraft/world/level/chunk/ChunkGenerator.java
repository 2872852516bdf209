// Stand-in for Minecraft's ChunkGenerator: the real game is not available here.
package net.minecraft.world.level.chunk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FixedBiomeSource;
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
    /** A {@code minecraft:noise} generator, or a {@code minecraft:flat} one (here with no layers: no ground). */
    public static final Codec<ChunkGenerator> CODEC = (ops, input) -> {
        JsonObject object = input.getAsJsonObject();
        Identifier type = Identifier.parse(object.get("type").getAsString());
        return switch (type.getPath()) {
            case "noise" -> new ChunkGenerator(BiomeSource.CODEC.decode(ops, object.get("biome_source")),
                    NoiseGeneratorSettings.CODEC.decode(ops, object.get("settings")).value());
            case "flat" -> new ChunkGenerator(new FixedBiomeSource(Biome.CODEC.decode(ops, object.getAsJsonObject("settings").get("biome"))),
                    NoiseGeneratorSettings.empty(-63));
            default -> throw new JsonParseException("Unknown generator " + type);
        };
    };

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
