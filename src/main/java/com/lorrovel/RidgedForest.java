/*
 * Holds only the resource key of the ridged forest biome; its contents are defined elsewhere.
 */
package com.lorrovel;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class RidgedForest {
	public static final ResourceKey<Biome> BIOME = ResourceKey.create(
		Registries.BIOME,
		LorroVelMod.id("ridged_forest")
	);
}
