// Stand-in for Minecraft's ChunkGenerator: the real game is not available here.
package net.minecraft.world.level.chunk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.MaterialRules;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * A dimension's generator: its biome source and terrain settings. Heights come from the settings'
 * terrain density (solid where positive), with water up to the sea level; no terrain means no ground.
 * The chunk cache runs its steps to generate a chunk.
 */
public class ChunkGenerator {
    /** A {@code minecraft:noise} generator, or a {@code minecraft:flat} one (here with no layers: no ground). */
    public static final Codec<ChunkGenerator> CODEC = (ops, input) -> {
        JsonObject object = input.getAsJsonObject();
        Identifier type = Identifier.parse(object.get("type").getAsString());
        // Only the path of the type is matched, so any namespace with "noise" or "flat" decodes
        // here and a debug generator throws, unlike the game, which dispatches on the full id and
        // has a debug type.
        return switch (type.getPath()) {
            case "noise" -> new ChunkGenerator(BiomeSource.CODEC.decode(ops, object.get("biome_source")),
                    NoiseGeneratorSettings.CODEC.decode(ops, object.get("settings")).value());
            case "flat" -> new ChunkGenerator(new FixedBiomeSource(Biome.CODEC.decode(ops, object.getAsJsonObject("settings").get("biome"))),
                    NoiseGeneratorSettings.empty(-63));
            default -> throw new JsonParseException("Unknown generator " + type);
        };
    };

    /** How deep the surface rule's surface reaches in every column. */
    private static final int SURFACE_DEPTH = 4;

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
        // The heightmap type's own block test is ignored here: only OCEAN_FLOOR_WG skips the
        // water, whereas in the game OCEAN_FLOOR skips it too and each type judges blocks by its
        // predicate.
        if (type != Heightmap.Types.OCEAN_FLOOR_WG && top < settings.seaLevel()) {
            return settings.seaLevel();
        }
        return top;
    }

    /** The highest block that the heightmap counts. */
    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random) - 1;
    }

    /** What fills the terrain's empty space: the default fluid below the sea level. */
    public Aquifer.FluidPicker createFluidPicker(RandomState random) {
        Aquifer.FluidStatus sea = new Aquifer.FluidStatus(settings.seaLevel(), settings.defaultFluid());
        // The sea is returned at every height and aquifersEnabled is ignored, whereas the game's
        // picker gives lava below the lower of y -54 and the sea level.
        return (x, y, z) -> sea;
    }

    /** Sets the biome of each 4 x 4 x 4 cell of the chunk from the biome source. */
    public void createBiomes(Level level, ChunkPos pos, RandomState random) {
        int minY = QuartPos.fromBlock(level.getMinY());
        int sizeY = QuartPos.fromBlock(level.getHeight());
        BiomeResolver resolver = biomeSource.createResolverForChunk(random.createClimateSampler(SamplerContext.EMPTY_UNCACHED),
                pos.x() * 4, minY, pos.z() * 4, 4, sizeY, 4);
        for (int x = pos.x() * 4; x < pos.x() * 4 + 4; x++) {
            for (int z = pos.z() * 4; z < pos.z() * 4 + 4; z++) {
                for (int y = minY; y < minY + sizeY; y++) {
                    level.setBiome(new BlockPos(QuartPos.toBlock(x), QuartPos.toBlock(y), QuartPos.toBlock(z)), resolver.getNoiseBiome(x, y, z));
                }
            }
        }
    }

    /** Fills the chunk from the terrain density: the default block where positive, else the fluid picker's fluid. */
    public void fillFromNoise(Level level, ChunkPos pos, RandomState random) {
        if (settings.finalDensity() == null) {
            return;
        }
        int minY = level.getMinY();
        int height = level.getHeight();
        DensityBuffer buffer = new DensityBuffer(16 * 16 * height);
        settings.finalDensity().compileSampler(random.compileContext()).sampleVolume(SamplerContext.EMPTY_UNCACHED, buffer,
                new DensityVolume(pos.getMinBlockX(), minY, pos.getMinBlockZ(), 16, height, 16));
        Aquifer.FluidPicker fluids = createFluidPicker(random);
        int index = 0;
        for (int z = pos.getMinBlockZ(); z < pos.getMinBlockZ() + 16; z++) {
            for (int x = pos.getMinBlockX(); x < pos.getMinBlockX() + 16; x++) {
                for (int y = minY; y < minY + height; y++) {
                    BlockState state = buffer.get(index++) > 0 ? settings.defaultBlock() : fluids.computeFluid(x, y, z).at(y);
                    if (!state.isAir()) level.setBlock(new BlockPos(x, y, z), state, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /** Runs the surface rule down each column of the chunk, on the default block. */
    public void buildSurface(Level level, ChunkPos pos, RandomState random) {
        if (settings.surfaceRule() == null) {
            return;
        }
        MaterialRuleContext context = new MaterialRuleContext(random, level::getBiome, level);
        MaterialRules.Rule rule = settings.surfaceRule().compile(context);
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        for (int x = pos.getMinBlockX(); x < pos.getMinBlockX() + 16; x++) {
            for (int z = pos.getMinBlockZ(); z < pos.getMinBlockZ() + 16; z++) {
                // Every column gets the same fixed depth here, where the game varies the surface
                // depth by noise from column to column.
                context.updateXZ(x, z, SURFACE_DEPTH);
                for (int y = level.getMaxY(); y >= level.getMinY(); y--) {
                    if (level.getBlockState(at.set(x, y, z)) != settings.defaultBlock()) continue;
                    context.updateY(y);
                    BlockState state = rule.tryApply();
                    if (state != null) level.setBlock(at, state, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /** For each structure set whose placement picks the chunk, starts there the first of its structures that generates. */
    public void createStructures(RegistryAccess registries, ChunkGeneratorStructureState state, ChunkAccess chunk, RandomState random,
            LevelHeightAccessor level) {
        ChunkPos pos = chunk.getPos();
        for (StructureSet set : registries.lookupOrThrow(Registries.STRUCTURE_SET)) {
            if (!set.placement().isStructureChunk(state, pos.x(), pos.z())) continue;
            Climate.Sampler climate = random.createClimateSampler(SamplerContext.EMPTY_UNCACHED);
            // The first valid structure in list order wins and weights are ignored, where the game
            // picks among several structures by weighted random.
            for (Holder<Structure> structure : set.structures()) {
                StructureStart start = structure.value().generate(new Structure.GenerationContext(registries, this, biomeSource, random,
                        new WorldgenRandom(RandomSource.create(state.getLevelSeed() ^ pos.x() * 341873128712L ^ pos.z() * 132897987541L)),
                        state.getLevelSeed(), pos, level, climate, biomeSource.createResolver(climate)));
                if (start.isValid()) {
                    chunk.setStartForStructure(structure.value(), start);
                    break;
                }
            }
        }
    }

    /** Places, step by step, the placed features of the chunk's biomes from the chunk's corner. */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkPos pos, RandomState random) {
        Set<Holder<Biome>> biomes = new LinkedHashSet<>();
        for (int x = pos.getMinBlockX(); x < pos.getMinBlockX() + 16; x += 4) {
            for (int z = pos.getMinBlockZ(); z < pos.getMinBlockZ() + 16; z += 4) {
                for (int y = level.getMinY(); y <= level.getMaxY(); y += 4) {
                    biomes.add(level.getBiome(new BlockPos(x, y, z)));
                }
            }
        }
        BlockPos origin = new BlockPos(pos.getMinBlockX(), level.getMinY(), pos.getMinBlockZ());
        PositionalRandomFactory randoms = random.getOrCreateRandomFactory(Identifier.withDefaultNamespace("decoration"));
        for (int step = 0; step < GenerationStep.Decoration.values().length; step++) {
            Set<Holder<PlacedFeature>> features = new LinkedHashSet<>();
            for (Holder<Biome> biome : biomes) {
                if (step < biome.value().features().size()) biome.value().features().get(step).forEach(features::add);
            }
            // One random per step is shared by all features and only this chunk's biomes count,
            // whereas the game reseeds for each feature and also gathers biomes from neighbouring
            // chunks.
            RandomSource stepRandom = randoms.at(pos.x(), step, pos.z());
            for (Holder<PlacedFeature> feature : features) {
                feature.value().place(level, this, stepRandom, origin);
            }
        }
    }
}
