// Stand-in for Minecraft's Biome: the real game is not available here.
package net.minecraft.world.level.biome;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** A biome: its environment attributes (sky, fog...), its mob spawns and its features by decoration step. */
public class Biome {
    private static final Codec<EnvironmentAttributeMap> ATTRIBUTES_CODEC = (ops, input) -> {
        EnvironmentAttributeMap attributes = new EnvironmentAttributeMap();
        for (Map.Entry<String, JsonElement> entry : input.getAsJsonObject().entrySet()) {
            EnvironmentAttributes.read(attributes, Identifier.parse(entry.getKey()), ops, entry.getValue());
        }
        return attributes;
    };
    /**
     * Category names are ignored here and every spawn goes into one flat list, unlike Minecraft,
     * which keeps spawns per mob category.
     */
    private static final Codec<MobSpawnSettings> SPAWNERS_CODEC = (ops, input) -> {
        MobSpawnSettings.Builder spawns = new MobSpawnSettings.Builder();
        for (Map.Entry<String, JsonElement> category : input.getAsJsonObject().entrySet()) {
            for (JsonElement spawner : category.getValue().getAsJsonArray()) {
                var object = spawner.getAsJsonObject();
                spawns.addSpawn(BuiltInRegistries.ENTITY_TYPE.byNameCodec().decode(ops, object.get("type")),
                        object.get("weight").getAsInt(), object.get("minCount").getAsInt(), object.get("maxCount").getAsInt());
            }
        }
        return spawns.build();
    };
    /**
     * This stub reads only attributes, spawners and features; Minecraft's biome codec also
     * requires climate, effects and carver fields, which are not checked here.
     */
    public static final Codec<Biome> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ATTRIBUTES_CODEC.optionalFieldOf("attributes", new EnvironmentAttributeMap()).forGetter(Biome::getAttributes),
            SPAWNERS_CODEC.fieldOf("spawners").forGetter(Biome::getMobSettings),
            RegistryFileCodec.homogeneousList(Registries.PLACED_FEATURE).listOf().fieldOf("features").forGetter(Biome::features))
            .apply(instance, Biome::new));
    public static final Codec<Holder<Biome>> CODEC = RegistryFileCodec.create(Registries.BIOME, DIRECT_CODEC);
    public static final Codec<HolderSet<Biome>> LIST_CODEC = RegistryFileCodec.homogeneousList(Registries.BIOME);

    private final EnvironmentAttributeMap attributes;
    private MobSpawnSettings mobSettings;
    private final List<HolderSet<PlacedFeature>> features;

    public Biome(EnvironmentAttributeMap attributes, MobSpawnSettings mobSettings) {
        this(attributes, mobSettings, List.of());
    }

    public Biome(EnvironmentAttributeMap attributes, MobSpawnSettings mobSettings, List<HolderSet<PlacedFeature>> features) {
        this.attributes = attributes;
        this.mobSettings = mobSettings;
        this.features = new ArrayList<>(features);
    }

    public EnvironmentAttributeMap getAttributes() {
        return attributes;
    }

    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }

    /** The placed features of each decoration step, in the steps' order. */
    public List<HolderSet<PlacedFeature>> features() {
        return features;
    }

    /** Adds a placed feature to a decoration step (Fabric's biome modifications). */
    public void addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
        while (features.size() <= step.ordinal()) features.add(HolderSet.direct());
        // Steps without features are padded with empty sets so the index exists; Minecraft's Biome
        // stays unchanged after loading, with no such adders.
        features.set(step.ordinal(), HolderSet.direct(Stream.concat(features.get(step.ordinal()).stream(), Stream.of(feature)).toList()));
    }

    /** Adds a spawn (Fabric's biome modifications). */
    public void addSpawn(MobSpawnSettings.SpawnerData spawn) {
        mobSettings = new MobSpawnSettings(Stream.concat(mobSettings.spawners().stream(), Stream.of(spawn)).toList());
    }
}
