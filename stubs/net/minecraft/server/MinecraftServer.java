// Stand-in for Minecraft's MinecraftServer: the real game is not available here.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunctions;
import net.minecraft.world.level.gamerules.GameRules;
import org.jspecify.annotations.Nullable;

/**
 * A server: its levels by dimension key, its players (those in its levels), game rules and registries. On
 * creation it loads the data registries from the data packs and creates a level for the Overworld, the
 * Nether, the End (plain stand-in terrain) and each dimension of the data. Then Fabric's biome modifications apply.
 */
public class MinecraftServer {
    /**
     * Every level gets seed 0; the game takes the seed from the world's options.
     */
    private static final long SEED = 0L;
    private static final TagKey<Biome> IS_OVERWORLD = TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("is_overworld"));
    private static final Set<String> NOT_OVERWORLD = Set.of("the_void", "the_end", "end_midlands", "end_barrens", "end_highlands",
            "small_end_islands", "nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas");

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess.ImmutableRegistryAccess();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();

    public MinecraftServer() {
        ResourceManager data = new MultiPackResourceManager(PackType.SERVER_DATA);
        RegistryDataLoader.load(data, registryAccess);
        RegistryOps ops = new RegistryOps(registryAccess);
        HolderSet<Biome> overworldBiomes = ops.getTag(Registries.BIOME, IS_OVERWORLD.location());
        // The three vanilla dimensions are built here with fixed types and simple generators; the
        // game builds each level from the stems of the world's dimension registry.
        new ServerLevel(this, Level.OVERWORLD, new DimensionType(-64, 384, 0, UniformInt.of(0, 7)),
                vanillaGenerator(new FixedBiomeSource(ops.getHolder(Registries.BIOME, Identifier.withDefaultNamespace("plains"))) {
                    @Override
                    protected Stream<Holder<Biome>> collectPossibleBiomes() {
                        return overworldBiomes.stream();
                    }
                }, Blocks.STONE, Blocks.WATER, 63), SEED);
        new ServerLevel(this, Level.NETHER, new DimensionType(0, 256, 15, UniformInt.of(7, 7)),
                vanillaGenerator(new FixedBiomeSource(ops.getHolder(Registries.BIOME, Identifier.withDefaultNamespace("nether_wastes"))),
                        Blocks.NETHERRACK, Blocks.LAVA, 32), SEED);
        new ServerLevel(this, Level.END, new DimensionType(0, 256, 0, UniformInt.of(0, 7)),
                new ChunkGenerator(new FixedBiomeSource(ops.getHolder(Registries.BIOME, Identifier.withDefaultNamespace("the_end"))),
                        NoiseGeneratorSettings.empty(0)), SEED);
        RegistryDataLoader.forEachJson(data, "dimension", (id, json) -> {
            LevelStem stem = LevelStem.CODEC.decode(ops, json);
            new ServerLevel(this, ResourceKey.create(Registries.DIMENSION, id), stem.type().value(), stem.generator(), SEED);
        });
        // The vanilla biomes that the data names are the Overworld's (plains everywhere), but those of the Nether and the End.
        MappedRegistry<Biome> biomes = (MappedRegistry<Biome>) registryAccess.lookupOrThrow(Registries.BIOME);
        // The game reads is_overworld from its data pack. Here it is bound only after the levels
        // exist, and the Overworld still sees it because the set from getTag reads the tag on each
        // call.
        biomes.bindTag(IS_OVERWORLD, biomes.listElements().filter(biome -> biome.key().identifier().getNamespace()
                .equals(Identifier.DEFAULT_NAMESPACE) && !NOT_OVERWORLD.contains(biome.key().identifier().getPath()))
                .map(Holder.Reference::value).toList());
        BiomeModifications.apply(this);
    }

    /** Ground of the block up to the sea level, the fluid above it to the sea level. */
    private static ChunkGenerator vanillaGenerator(BiomeSource biomes, Block block, Block fluid, int seaLevel) {
        return new ChunkGenerator(biomes,
                new NoiseGeneratorSettings(seaLevel, block.defaultBlockState(), fluid.defaultBlockState(), false,
                        new DensityFunctions.YClampedGradient(seaLevel - 64, seaLevel + 64, 64.0F, -64.0F), null, null, null, null, null));
    }

    /** Called by each new ServerLevel of this server. */
    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /** One server tick: every level ticks, then the end-of-tick listeners run. */
    public void tickServer(BooleanSupplier haveTime) {
        for (ServerLevel level : levels.values().toArray(ServerLevel[]::new)) {
            level.tick(haveTime);
        }
        // Fabric's START_SERVER_TICK, which the game fires before the levels tick, is never fired
        // here.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stopServer() {
        // Only SERVER_STOPPED fires and nothing is saved; the game fires SERVER_STOPPING first and
        // saves levels and players before it.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
