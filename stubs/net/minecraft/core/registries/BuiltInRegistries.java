// Stand-in for Minecraft's BuiltInRegistries: the real game is not available here.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunctions;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.VanillaFeatures;
import net.minecraft.world.level.levelgen.material.MaterialRules;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifiers;
import net.minecraft.world.level.levelgen.structure.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.Fluid;
import org.jspecify.annotations.Nullable;

/** The registries filled by code (not by data), one MappedRegistry each. */
public final class BuiltInRegistries {
    /**
     * This class adds no vanilla blocks, items or other content and has no bootstrap or freeze
     * step, unlike Minecraft, which fills its built-in registries with the game's entries and
     * freezes them after bootstrap so later registration throws.
     */
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new LinkedHashMap<>();

    public static final MappedRegistry<Attribute> ATTRIBUTE = add(new MappedRegistry<>(Registries.ATTRIBUTE));
    public static final MappedRegistry<MapCodec<? extends BiomeSource>> BIOME_SOURCE = add(new MappedRegistry<>(Registries.BIOME_SOURCE));
    public static final MappedRegistry<Block> BLOCK = add(new MappedRegistry<>(Registries.BLOCK));
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE));
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = add(new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE));
    public static final MappedRegistry<MapCodec<? extends DensityFunction>> DENSITY_FUNCTION_TYPE = add(new MappedRegistry<>(Registries.DENSITY_FUNCTION_TYPE));
    public static final MappedRegistry<DataComponentType<?>> ENCHANTMENT_EFFECT_COMPONENT_TYPE = add(new MappedRegistry<>(Registries.ENCHANTMENT_EFFECT_COMPONENT_TYPE));
    public static final MappedRegistry<MapCodec<? extends EnchantmentEntityEffect>> ENCHANTMENT_ENTITY_EFFECT_TYPE = add(new MappedRegistry<>(Registries.ENCHANTMENT_ENTITY_EFFECT_TYPE));
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = add(new MappedRegistry<>(Registries.ENTITY_TYPE));
    public static final MappedRegistry<MapCodec<? extends Feature>> FEATURE_TYPE = add(new MappedRegistry<>(Registries.FEATURE_TYPE));
    public static final MappedRegistry<Fluid> FLUID = add(new MappedRegistry<>(Registries.FLUID));
    public static final MappedRegistry<GameEvent> GAME_EVENT = add(new MappedRegistry<>(Registries.GAME_EVENT));
    public static final MappedRegistry<GameRule<?>> GAME_RULE = add(new MappedRegistry<>(Registries.GAME_RULE));
    public static final MappedRegistry<Item> ITEM = add(new MappedRegistry<>(Registries.ITEM, Item::components));
    public static final MappedRegistry<MapCodec<? extends MaterialCondition>> MATERIAL_CONDITION_TYPE = add(new MappedRegistry<>(Registries.MATERIAL_CONDITION_TYPE));
    public static final MappedRegistry<MapCodec<? extends MaterialRules.RuleSource>> MATERIAL_RULE = add(new MappedRegistry<>(Registries.MATERIAL_RULE));
    public static final MappedRegistry<MobEffect> MOB_EFFECT = add(new MappedRegistry<>(Registries.MOB_EFFECT));
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = add(new MappedRegistry<>(Registries.PARTICLE_TYPE));
    public static final MappedRegistry<MapCodec<? extends PlacementModifier>> PLACEMENT_MODIFIER_TYPE = add(new MappedRegistry<>(Registries.PLACEMENT_MODIFIER_TYPE));
    public static final MappedRegistry<Potion> POTION = add(new MappedRegistry<>(Registries.POTION));
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = add(new MappedRegistry<>(Registries.SOUND_EVENT));
    public static final MappedRegistry<StructurePieceType> STRUCTURE_PIECE = add(new MappedRegistry<>(Registries.STRUCTURE_PIECE));
    public static final MappedRegistry<StructureType<?>> STRUCTURE_TYPE = add(new MappedRegistry<>(Registries.STRUCTURE_TYPE));

    static {
        // The vanilla kinds that the data names.
        Registry.register(DENSITY_FUNCTION_TYPE, "constant", DensityFunctions.Constant.CODEC);
        // This block gives each registry only a few codecs, such as three density function types,
        // where Minecraft registers many more kinds (density functions like add, mul and spline
        // among them); a type name in data that is not listed here has no entry.
        Registry.register(DENSITY_FUNCTION_TYPE, "noise", DensityFunctions.NoiseFunction.CODEC);
        Registry.register(DENSITY_FUNCTION_TYPE, "y_clamped_gradient", DensityFunctions.YClampedGradient.CODEC);
        Registry.register(BIOME_SOURCE, "fixed", FixedBiomeSource.CODEC);
        Registry.register(MATERIAL_RULE, "sequence", MaterialRules.Sequence.CODEC);
        Registry.register(MATERIAL_RULE, "condition", MaterialRules.Test.CODEC);
        Registry.register(MATERIAL_RULE, "block", MaterialRules.Block.CODEC);
        Registry.register(MATERIAL_CONDITION_TYPE, "biome", MaterialRules.BiomeIs.CODEC);
        Registry.register(MATERIAL_CONDITION_TYPE, "not", MaterialRules.Not.CODEC);
        Registry.register(FEATURE_TYPE, "ore", VanillaFeatures.Ore.CODEC);
        Registry.register(FEATURE_TYPE, "geode", VanillaFeatures.Geode.CODEC);
        Registry.register(FEATURE_TYPE, "lake", VanillaFeatures.Lake.CODEC);
        Registry.register(FEATURE_TYPE, "tree", VanillaFeatures.Tree.CODEC);
        Registry.register(STRUCTURE_TYPE, "jigsaw", JigsawStructure.TYPE);
        Registry.register(STRUCTURE_PIECE, "jigsaw", JigsawStructure.POOL_PIECE);
        Registry.register(PLACEMENT_MODIFIER_TYPE, "count", PlacementModifiers.Count.CODEC);
        Registry.register(PLACEMENT_MODIFIER_TYPE, "in_square", PlacementModifiers.InSquare.CODEC);
        Registry.register(PLACEMENT_MODIFIER_TYPE, "height_range", PlacementModifiers.HeightRange.CODEC);
        Registry.register(PLACEMENT_MODIFIER_TYPE, "rarity_filter", PlacementModifiers.RarityFilter.CODEC);
        Registry.register(PLACEMENT_MODIFIER_TYPE, "heightmap", PlacementModifiers.HeightmapPlacement.CODEC);
        Registry.register(PLACEMENT_MODIFIER_TYPE, "biome", PlacementModifiers.BiomeFilter.CODEC);
        Registry.register(PLACEMENT_MODIFIER_TYPE, "block_predicate_filter", PlacementModifiers.BlockPredicateFilter.CODEC);
    }

    private BuiltInRegistries() {
    }

    private static <T> MappedRegistry<T> add(MappedRegistry<T> registry) {
        BY_KEY.put(registry.key(), registry);
        return registry;
    }

    /** The built-in registry with that key, or null if it is a data registry. */
    public static @Nullable Registry<?> byKey(ResourceKey<?> key) {
        return BY_KEY.get(key);
    }
}
