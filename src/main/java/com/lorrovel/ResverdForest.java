/*
 * Declares the key naming the Resverd forest biome and registers the berry food item when the
 * class loads; initialize has an empty body, and calling it just forces that loading.
 */
package com.lorrovel;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;

/** The Resverd forest biome of the Void, and its berries. */
public class ResverdForest {
	/**
	 * Only a key; ResverdSpirit selects the biome for its natural spawns by matching this key.
	 */
	public static final ResourceKey<Biome> BIOME = ResourceKey.create(
		Registries.BIOME,
		LorroVelMod.id("resverd_forest")
	);

	/**
	 * The key is built once and used for both the registry entry and setId, so the item's id and
	 * its registered name agree.
	 */
	private static final ResourceKey<Item> BERRIES_KEY = ResourceKey.create(Registries.ITEM, LorroVelMod.id("resverd_berries"));
	/**
	 * Nutrition 2 with a saturation modifier of 0.1.
	 */
	public static final Item BERRIES = Registry.register(BuiltInRegistries.ITEM, BERRIES_KEY,
		new Item(new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build())
			.setId(BERRIES_KEY)));

	public static void initialize() {
		// Registration happens via static fields
	}
}
