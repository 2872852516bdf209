/*
 * Holds the void dimension's key; isVoid compares a level's dimension key with ==, relying on
 * ResourceKey.create returning interned instances.
 */
package com.lorrovel;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ModDimensions {
	/** Registry key for the void dimension. */
	public static final ResourceKey<Level> THE_VOID = ResourceKey.create(
			Registries.DIMENSION, LorroVelMod.id("the_void"));

	public static boolean isVoid(Level level) {
		return level.dimension() == THE_VOID;
	}
}
