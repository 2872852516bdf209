/*
 * Registers the spirit's entity type, its taming fruit and its spawn egg as static fields when the
 * class loads. Calling initialize loads the class first, so TYPE exists when initialize wires in
 * the parts that need it: default attributes, ground spawn placement and natural spawns in the
 * Resverd forest.
 */
package com.lorrovel;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The Resverd spirit: its entity type, spawn egg and the glowing fruit that
 * tames it, its attributes and its spawns in the Resverd forest.
 */
public class ResverdSpirit {
	private static final ResourceKey<EntityType<?>> KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("resverd_spirit"));
	/**
	 * A creature-category mob 0.6 wide and 0.9 tall, with a client tracking range of 8.
	 */
	public static final EntityType<ResverdSpiritEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			KEY, EntityType.Builder.of(ResverdSpiritEntity::new, MobCategory.CREATURE)
					.sized(0.6f, 0.9f)
					.clientTrackingRange(8).build(KEY));

	private static final ResourceKey<Item> FRUIT_KEY =
			ResourceKey.create(Registries.ITEM, LorroVelMod.id("glowing_spirit_fruit"));
	/**
	 * Nutrition 4, saturation modifier 0.3; ResverdSpiritEntity.isFood accepts only this item, for
	 * both taming and tempting.
	 */
	public static final Item GLOWING_SPIRIT_FRUIT = Registry.register(BuiltInRegistries.ITEM,
			FRUIT_KEY, new Item(new Item.Properties()
					.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build())
					.setId(FRUIT_KEY)));

	private static final ResourceKey<Item> SPAWN_EGG_KEY =
			ResourceKey.create(Registries.ITEM, LorroVelMod.id("resverd_spirit_spawn_egg"));
	/**
	 * Static fields initialise in textual order, so this has to stay below TYPE; above it,
	 * spawnEgg would receive null.
	 */
	public static final Item SPAWN_EGG = Registry.register(BuiltInRegistries.ITEM,
			SPAWN_EGG_KEY, new SpawnEggItem(new Item.Properties()
					.spawnEgg(TYPE)
					.setId(SPAWN_EGG_KEY)));

	public static void initialize() {
		// Uses ResverdSpiritEntity.createAttributes, which sets health to 10 and speed to 0.3 on
		// top of the animal defaults.
		FabricDefaultAttributeRegistry.register(TYPE, ResverdSpiritEntity.createAttributes());

		// Natural spawns stand on the ground at the heightmap that ignores leaves, so they land on
		// the forest floor rather than the canopy, and must pass the standard animal spawn check.
		SpawnPlacements.register(TYPE, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				Animal::checkAnimalSpawnRules);

		// Weight 8, in groups of 1 to 2, only in the biome keyed by ResverdForest.BIOME.
		BiomeModifications.addSpawn(BiomeSelectors.includeByKey(ResverdForest.BIOME), MobCategory.CREATURE, TYPE, 8, 1, 2);
	}
}
