package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertSame;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start: Fabric loads the mod, and its content is in the registries. */
class StartTest {
	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	@Test
	void registersTheModsContent() {
		assertSame(ModItems.ABYSSITE_SWORD, BuiltInRegistries.ITEM.getValue(LorroVelMod.id("abyssite_sword")));
		assertSame(ModItems.GLITCH_CHARGE, BuiltInRegistries.ITEM.getValue(LorroVelMod.id("glitch_charge")));
		assertSame(ModBlocks.VOID_PORTAL, BuiltInRegistries.BLOCK.getValue(LorroVelMod.id("void_portal")));
		assertSame(ModBlocks.KEYPAD, BuiltInRegistries.BLOCK.getValue(LorroVelMod.id("keypad")));
		assertSame(ModEntities.GLITCH_KING, BuiltInRegistries.ENTITY_TYPE.getValue(LorroVelMod.id("glitch_king")));
		assertSame(SkyIslandsFunction.CODEC, BuiltInRegistries.DENSITY_FUNCTION_TYPE.getValue(LorroVelMod.id("sky_islands")));
	}
}
