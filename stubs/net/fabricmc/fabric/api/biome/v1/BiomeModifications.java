// Stand-in for Fabric API's BiomeModifications: Fabric is not available here.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** Records the modifications; the biomes that match a selector get them when a server's registries are loaded. */
public final class BiomeModifications {
    public record Spawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroup, int maxGroup) {}

    public record AddedFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {}

    public static final List<Spawn> SPAWNS = new ArrayList<>();
    public static final List<AddedFeature> FEATURES = new ArrayList<>();

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroup, int maxGroup) {
        SPAWNS.add(new Spawn(selector, category, type, weight, minGroup, maxGroup));
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
        FEATURES.add(new AddedFeature(selector, step, feature));
    }

    /** Gives the server's biomes the features and spawns of the modifications that select them; a biome is in a dimension whose biome source can give it. */
    public static void apply(MinecraftServer server) {
        Registry<PlacedFeature> placed = server.registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);
        server.registryAccess().lookupOrThrow(Registries.BIOME).listElements().forEach(biome -> {
            BiomeSelectionContext context = new BiomeSelectionContext() {
                @Override
                public ResourceKey<Biome> getBiomeKey() {
                    return biome.key();
                }

                @Override
                public boolean canGenerateIn(ResourceKey<Level> dimension) {
                    ServerLevel level = server.getLevel(dimension);
                    // Only a level the server has loaded is asked, so a dimension with no loaded
                    // level counts as not holding the biome. Fabric reads the dimension's
                    // generator from the registries instead.
                    return level != null && level.getChunkSource().getGenerator().getBiomeSource().possibleBiomes().contains(biome);
                }
            };
            for (AddedFeature added : FEATURES) {
                if (added.selector().test(context)) biome.value().addFeature(added.step(), placed.get(added.feature()).orElseThrow());
            }
            for (Spawn spawn : SPAWNS) {
                if (spawn.selector().test(context)) {
                    biome.value().addSpawn(new MobSpawnSettings.SpawnerData(spawn.type(), spawn.weight(), spawn.minGroup(), spawn.maxGroup()));
                }
            }
        });
    }
}
