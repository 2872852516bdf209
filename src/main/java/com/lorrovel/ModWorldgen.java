/*
 * Registers the mod's world-generation types with Minecraft's built-in registries and attaches
 * placed features to biomes through Fabric's biome modification API. The structure and
 * structure-piece types are registered in static initializers, so they register as soon as the
 * class loads. Biome sources, density functions, surface conditions, feature types and the
 * placement modifier register only when initialize() runs. The placed-feature fields are bare
 * resource keys: nothing here builds the features, so data entries with matching ids must define
 * them.
 */
package com.lorrovel;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class ModWorldgen {

	/**
	 * End-only ore. It is attached only to biomes that BiomeSelectors.foundInTheEnd() matches,
	 * unlike every other placed feature below.
	 */
	public static final ResourceKey<PlacedFeature> ABYSSITE_ORE =
			placed("ore_abyssite");

	public static final ResourceKey<PlacedFeature> DEEPSLATE_ABYSSITE_ORE =
			placed("ore_abyssite_deepslate");

	public static final ResourceKey<PlacedFeature> CORRUPTION_SURFACE =
			placed("corruption_surface");

	public static final ResourceKey<PlacedFeature> CORRUPTION_UNDERGROUND =
			placed("corruption_underground");

	public static final ResourceKey<PlacedFeature> GLITCH_WATER =
			placed("glitch_water");

	public static final ResourceKey<PlacedFeature> GLITCH_LAKE =
			placed("glitch_lake");

	public static final ResourceKey<PlacedFeature> SKY_ISLAND_GEODE =
			placed("sky_island_geode");

	public static final ResourceKey<PlacedFeature> SKY_ISLAND_DIAMONDS =
			placed("sky_island_diamonds");

	/**
	 * Only builds a key in the PLACED_FEATURE registry under the mod's namespace. It registers
	 * nothing, so the key just names an entry that must be defined elsewhere by the same id.
	 */
	private static ResourceKey<PlacedFeature> placed(String name) {
		return ResourceKey.create(Registries.PLACED_FEATURE, LorroVelMod.id(name));
	}

	// ── Boss arena ───────────────────────────────────────────────────────
	public static final StructureType<BossArenaStructure> BOSS_ARENA =
			Registry.register(BuiltInRegistries.STRUCTURE_TYPE, LorroVelMod.id("boss_arena"), () -> BossArenaStructure.CODEC);
	/**
	 * Rebuilds a piece from its saved NBT tag when stored structure data is read back, ignoring
	 * the context argument. The cast gives the lambda a functional-interface target that the
	 * generic register signature cannot infer by itself.
	 */
	public static final StructurePieceType BOSS_ARENA_PIECE =
			Registry.register(BuiltInRegistries.STRUCTURE_PIECE, LorroVelMod.id("boss_arena"),
					(StructurePieceType) (ctx, tag) -> new BossArenaPiece(tag));
	/**
	 * The only structure key in this class. It refers to a configured structure of the boss_arena
	 * type whose definition lives in data under the same id.
	 */
	public static final ResourceKey<Structure> BOSS_ARENA_STRUCTURE =
			ResourceKey.create(Registries.STRUCTURE, LorroVelMod.id("boss_arena"));

	/**
	 * Each later structure follows the boss arena's pattern. A type and a piece type are
	 * registered under one shared id, and each piece deserializer rebuilds its piece from the NBT
	 * tag alone.
	 */
	public static final StructureType<GlitchVaultStructure> GLITCH_VAULT =
			Registry.register(BuiltInRegistries.STRUCTURE_TYPE, LorroVelMod.id("glitch_vault"), () -> GlitchVaultStructure.CODEC);
	public static final StructurePieceType GLITCH_VAULT_PIECE =
			Registry.register(BuiltInRegistries.STRUCTURE_PIECE, LorroVelMod.id("glitch_vault"),
					(StructurePieceType) (ctx, tag) -> new GlitchVaultPiece(tag));

	public static final StructureType<SingularityShrineStructure> SINGULARITY_SHRINE =
			Registry.register(BuiltInRegistries.STRUCTURE_TYPE, LorroVelMod.id("singularity_shrine"),
					() -> SingularityShrineStructure.CODEC);
	public static final StructurePieceType SINGULARITY_SHRINE_PIECE =
			Registry.register(BuiltInRegistries.STRUCTURE_PIECE, LorroVelMod.id("singularity_shrine"),
					(StructurePieceType) (ctx, tag) -> new SingularityShrinePiece(tag));

	public static final StructureType<ObservatoryStructure> OBSERVATORY =
			Registry.register(BuiltInRegistries.STRUCTURE_TYPE, LorroVelMod.id("observatory"),
					() -> ObservatoryStructure.CODEC);
	public static final StructurePieceType OBSERVATORY_PIECE =
			Registry.register(BuiltInRegistries.STRUCTURE_PIECE, LorroVelMod.id("observatory"),
					(StructurePieceType) (ctx, tag) -> new ObservatoryPiece(tag));

	public static final StructureType<RiftBunkerStructure> RIFT_BUNKER =
			Registry.register(BuiltInRegistries.STRUCTURE_TYPE, LorroVelMod.id("rift_bunker"),
					() -> RiftBunkerStructure.CODEC);
	public static final StructurePieceType RIFT_BUNKER_PIECE =
			Registry.register(BuiltInRegistries.STRUCTURE_PIECE, LorroVelMod.id("rift_bunker"),
					(StructurePieceType) (ctx, tag) -> new RiftBunkerPiece(tag));

	public static final StructureType<HerobrineShrineStructure> HEROBRINE_SHRINE =
			Registry.register(BuiltInRegistries.STRUCTURE_TYPE, LorroVelMod.id("herobrine_shrine"),
					() -> HerobrineShrineStructure.CODEC);
	public static final StructurePieceType HEROBRINE_SHRINE_PIECE =
			Registry.register(BuiltInRegistries.STRUCTURE_PIECE, LorroVelMod.id("herobrine_shrine"),
					(StructurePieceType) (ctx, tag) -> new HerobrineShrinePiece(tag));

	/**
	 * Only a key for a structure tag. Which structures belong to it is set by a tag file, and
	 * nothing in this class reads it.
	 */
	public static final TagKey<Structure> NOT_ON_SKY_ISLANDS =
			TagKey.create(Registries.STRUCTURE, LorroVelMod.id("not_on_sky_islands"));

	/**
	 * Must run during mod initialization, while the built-in registries still accept new entries.
	 * Running it a second time would register every id again.
	 */
	public static void initialize() {
		Registry.register(BuiltInRegistries.BIOME_SOURCE,
				LorroVelMod.id("the_void"),
				VoidBiomeSource.CODEC);
		Registry.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE,
				LorroVelMod.id("sky_islands"),
				SkyIslandsFunction.CODEC);
		Registry.register(BuiltInRegistries.MATERIAL_CONDITION_TYPE,
				LorroVelMod.id("island_surface"),
				IslandSurfaceCondition.CODEC);
		Registry.register(BuiltInRegistries.MATERIAL_CONDITION_TYPE,
				LorroVelMod.id("deep_in_island"),
				IslandDepthCondition.CODEC);

		// Second dimension's generators, which register alongside the void set above under
		// separate ids.
		Registry.register(BuiltInRegistries.BIOME_SOURCE,
				LorroVelMod.id("rift_realms"),
				RiftBiomeSource.CODEC);
		Registry.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE,
				LorroVelMod.id("rift_terrain"),
				RiftTerrainFunction.CODEC);
		Registry.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE,
				LorroVelMod.id("nameless_terrain"),
				NamelessTerrainFunction.CODEC);
		Registry.register(BuiltInRegistries.FEATURE_TYPE,
				LorroVelMod.id("nameless_dungeon"),
				NamelessFeatures.Dungeon.CODEC);
		Registry.register(BuiltInRegistries.FEATURE_TYPE,
				LorroVelMod.id("strange_build"),
				NamelessFeatures.StrangeBuild.CODEC);
		Registry.register(BuiltInRegistries.FEATURE_TYPE,
				LorroVelMod.id("corruption"),
				CorruptionFeature.CODEC);
		Registry.register(BuiltInRegistries.FEATURE_TYPE,
				LorroVelMod.id("glitch_water"),
				GlitchWaterFeature.CODEC);
		Registry.register(BuiltInRegistries.PLACEMENT_MODIFIER_TYPE,
				LorroVelMod.id("in_the_void"),
				InTheVoidFilter.CODEC);

		BiomeModifications.addFeature(
				BiomeSelectors.foundInTheEnd(),
				GenerationStep.Decoration.UNDERGROUND_ORES,
				ABYSSITE_ORE);

		// Overworld biomes plus the mod's own void biomes
		Predicate<BiomeSelectionContext> voidBiomes = BiomeSelectors.foundInOverworld().or(
				BiomeSelectors.includeByKey(
						RidgedForest.BIOME,
						VoidMarsh.BIOME,
						ResverdForest.BIOME));

		// One selector serves all the void-biome features below: every overworld biome plus the
		// three named mod biomes.
		BiomeModifications.addFeature(voidBiomes,
				GenerationStep.Decoration.UNDERGROUND_ORES,
				DEEPSLATE_ABYSSITE_ORE);
		BiomeModifications.addFeature(voidBiomes,
				GenerationStep.Decoration.UNDERGROUND_ORES,
				CORRUPTION_UNDERGROUND);
		// Surface corruption skips ResverdForest, while the underground corruption added above
		// still reaches that biome.
		BiomeModifications.addFeature(
				voidBiomes.and(BiomeSelectors.excludeByKey(ResverdForest.BIOME)),
				GenerationStep.Decoration.TOP_LAYER_MODIFICATION,
				CORRUPTION_SURFACE);
		// Top-layer modification is the last decoration step, so glitch water is placed after
		// lakes, geodes and ores in the same chunk.
		BiomeModifications.addFeature(voidBiomes,
				GenerationStep.Decoration.TOP_LAYER_MODIFICATION,
				GLITCH_WATER);
		// LAKES comes before LOCAL_MODIFICATIONS in the decoration order, so glitch lakes generate
		// before the sky-island geodes.
		BiomeModifications.addFeature(voidBiomes,
				GenerationStep.Decoration.LAKES,
				GLITCH_LAKE);
		BiomeModifications.addFeature(voidBiomes,
				GenerationStep.Decoration.LOCAL_MODIFICATIONS,
				SKY_ISLAND_GEODE);
		// Shares the UNDERGROUND_ORES step with deepslate abyssite and underground corruption
		// across the same biome set.
		BiomeModifications.addFeature(voidBiomes,
				GenerationStep.Decoration.UNDERGROUND_ORES,
				SKY_ISLAND_DIAMONDS);
	}
}
