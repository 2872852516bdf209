// Stand-in for Minecraft's RegistryDataLoader: the real game is not available here.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.VanillaFeatures;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
import org.jspecify.annotations.Nullable;

/**
 * Fills the data registries that the jobs read from the data packs' files, each file through its
 * registry's codec, and binds the tags of those registries and of the blocks and items. A file's folder is
 * its registry's path ({@code data/<namespace>/worldgen/biome/...}), its tags' folder {@code tags/<path>}.
 */
public final class RegistryDataLoader {
    /** In an order where each registry's files only name what is loaded before them. */
    private static final List<RegistryData<?>> DATA = List.of(
            new RegistryData<>(Registries.NOISE, NormalNoise.DIRECT_CODEC),
            new RegistryData<>(Registries.DENSITY_FUNCTION, DensityFunction.DIRECT_CODEC),
            new RegistryData<>(Registries.FEATURE, Feature.DIRECT_CODEC),
            new RegistryData<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.BIOME, Biome.DIRECT_CODEC),
            new RegistryData<>(Registries.STRUCTURE, Structure.DIRECT_CODEC),
            new RegistryData<>(Registries.STRUCTURE_SET, StructureSet.DIRECT_CODEC),
            new RegistryData<>(Registries.NOISE_SETTINGS, NoiseGeneratorSettings.DIRECT_CODEC),
            new RegistryData<>(Registries.DIMENSION_TYPE, DimensionType.DIRECT_CODEC),
            new RegistryData<>(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC),
            new RegistryData<>(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC),
            new RegistryData<>(Registries.JUKEBOX_SONG, JukeboxSong.DIRECT_CODEC));

    /** The game's own members of the tags that a job reads, bound beside those of the data. */
    private static final Map<TagKey<?>, List<String>> VANILLA_TAGS = Map.of(
            BlockTags.LOGS, List.of("oak_log", "birch_log", "spruce_log", "dark_oak_log", "cherry_log"),
            BlockTags.MINEABLE_WITH_PICKAXE, List.of("stone", "deepslate", "end_stone", "netherrack"),
            BlockTags.MINEABLE_WITH_SHOVEL, List.of("dirt", "grass_block", "sand", "mud"),
            DamageTypeTags.BYPASSES_INVULNERABILITY, List.of("out_of_world", "generic_kill"),
            ItemTags.AXES, List.of("iron_axe"));

    private RegistryDataLoader() {
    }

    public static void load(ResourceManager resources, RegistryAccess registries) {
        RegistryOps ops = new RegistryOps(registries);
        bindTags(resources, ops, BuiltInRegistries.BLOCK);
        bindTags(resources, ops, BuiltInRegistries.ITEM);
        for (RegistryData<?> data : DATA) {
            data.load(resources, ops, registries);
        }
    }

    /** The plain stand-in entry for a vanilla id that the data names, or null where there is none. */
    @SuppressWarnings("unchecked")
    static <E> @Nullable E plainVanillaEntry(ResourceKey<? extends Registry<E>> registryKey, Identifier id) {
        // The game makes up no entries: every vanilla entry comes from its built-in data pack, and
        // an id with no entry is reported as an error, not filled in.
        if (!id.getNamespace().equals(Identifier.DEFAULT_NAMESPACE)) return null;
        if (registryKey.equals(Registries.BIOME)) return (E) new Biome(new EnvironmentAttributeMap(), MobSpawnSettings.EMPTY);
        if (registryKey.equals(Registries.NOISE)) return (E) new NormalNoise(NormalNoise.DEFAULT.firstOctave(), NormalNoise.DEFAULT.amplitudes());
        if (registryKey.equals(Registries.STRUCTURE)) return (E) JigsawStructure.plain();
        if (registryKey.equals(Registries.DAMAGE_TYPE)) return (E) new DamageType(id.getPath(), 0.0F);
        // Vanilla features place nothing here.
        if (registryKey.equals(Registries.FEATURE)) return (E) new VanillaFeatures.Ore(0, List.of());
        if (registryKey.equals(Registries.PLACED_FEATURE)) return (E) new PlacedFeature(Holder.direct(new VanillaFeatures.Ore(0, List.of())), List.of());
        return null;
    }

    /** Reads every JSON file under the folder: its id (namespace and path within the folder, no ".json") and content. */
    public static void forEachJson(ResourceManager resources, String folder, BiConsumer<Identifier, JsonElement> action) {
        for (Map.Entry<Identifier, Resource> file : resources.listResources(folder, id -> id.getPath().endsWith(".json")).entrySet()) {
            Identifier id = file.getKey();
            Identifier name = Identifier.fromNamespaceAndPath(id.getNamespace(),
                    id.getPath().substring(folder.length() + 1, id.getPath().length() - ".json".length()));
            try (Reader reader = new InputStreamReader(file.getValue().open(), StandardCharsets.UTF_8)) {
                action.accept(name, JsonParser.parseReader(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (RuntimeException e) {
                throw new JsonParseException("Bad file " + id + ": " + e.getMessage(), e);
            }
        }
    }

    /** Binds the tag files of the registry: each value an id, or "#tag" for a tag bound before it. */
    private static <T> void bindTags(ResourceManager resources, RegistryOps ops, Registry<T> registry) {
        forEachJson(resources, "tags/" + registry.key().identifier().getPath(), (tag, json) -> {
            List<T> values = new ArrayList<>();
            for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
                String name = value.getAsString();
                // Only plain strings are read, and a "#tag" finds only tags already bound; the
                // game also takes {"id", "required"} objects and a "replace" flag, and resolves
                // tag references in any order.
                if (name.startsWith("#")) {
                    registry.get(TagKey.create(registry.key(), Identifier.parse(name.substring(1))))
                            .ifPresent(set -> set.forEach(holder -> values.add(holder.value())));
                } else {
                    values.add(ops.getHolder(registry.key(), Identifier.parse(name)).value());
                }
            }
            ((MappedRegistry<T>) registry).bindTag(TagKey.create(registry.key(), tag), values);
        });
        // The game has no such fixed lists: vanilla tags come from its built-in data pack's tag
        // files, with many more members.
        VANILLA_TAGS.forEach((tag, ids) -> {
            if (tag.registry().equals(registry.key())) {
                ((MappedRegistry<T>) registry).bindTag((TagKey<T>) tag, ids.stream()
                        .map(id -> ops.getHolder(registry.key(), Identifier.withDefaultNamespace(id)).value()).toList());
            }
        });
    }

    private record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
        void load(ResourceManager resources, RegistryOps ops, RegistryAccess registries) {
            Registry<T> registry = registries.lookupOrThrow(key);
            // A file may name another of the same registry: those that cannot be read yet wait for the rest.
            Map<Identifier, JsonElement> pending = new LinkedHashMap<>();
            forEachJson(resources, key.identifier().getPath(), pending::put);
            while (!pending.isEmpty()) {
                int before = pending.size();
                JsonParseException failure = null;
                for (Map.Entry<Identifier, JsonElement> file : List.copyOf(pending.entrySet())) {
                    try {
                        T value = elementCodec.decode(ops, file.getValue());
                        registry.registerValue(ResourceKey.create(key, file.getKey()), value);
                        pending.remove(file.getKey());
                    } catch (JsonParseException e) {
                        failure = new JsonParseException("Bad file " + file.getKey() + " of " + key.identifier() + ": " + e.getMessage(), e);
                    }
                }
                // A pass that registers nothing throws the last failure; the game instead resolves
                // references within a registry in any order and reports all bad files together.
                if (pending.size() == before) throw failure;
            }
            bindTags(resources, ops, registry);
        }
    }
}
