/*
 * Checks that the mod's mixins are in force once the loader runs: an audit loads every mixin
 * target, and two behaviours that only mixins give are tested directly. The zombie test compares
 * the Void and the Overworld with the same setTarget call, and the name test reads the translation
 * key of a cow marked as glitched. Levels are built straight from the ServerLevel constructor on
 * one shared server, with no player list or ticking.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

import org.junit.jupiter.api.BeforeAll;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.junit.jupiter.api.Test;

/** The loader applies the mod's mixins as classes load. */
class MixinsTest {
	/**
	 * One server for the whole class; each call to level builds a new ServerLevel on it.
	 */
	private static final MinecraftServer SERVER = new MinecraftServer();

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	private static ServerLevel level(ResourceKey<Level> key) {
		// The dimension type gives a world from y -64, 384 blocks high.
		return new ServerLevel(SERVER, key, new DimensionType(-64, 384, 0, UniformInt.of(0, 7)), null, 0);
	}

	/** Loads every mixin target: a mixin that fails to apply stops the JVM, as it crashes the game. */
	@Test
	void everyMixinApplies() {
		MixinEnvironment.getCurrentEnvironment().audit();
	}

	@Test
	void hostileMobsInTheVoidTakeNoPlayerTarget() {
		// The same steps run in the Void and the Overworld, so the dimension alone decides whether
		// the target sticks.
		for (ResourceKey<Level> key : new ResourceKey[] {ModDimensions.THE_VOID, Level.OVERWORLD}) {
			ServerLevel level = level(key);
			ServerPlayer player = new ServerPlayer(level, "Steve");
			// The zombie is created but never added to the level; setTarget is called on it
			// directly.
			Mob zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
			zombie.setTarget(player);
			if (key == Level.OVERWORLD) assertSame(player, zombie.getTarget());
			else assertNull(zombie.getTarget());
		}
	}

	@Test
	void glitchedMobsGetTheGlitchedName() {
		Mob cow = EntityTypes.COW.create(level(ModDimensions.THE_VOID), EntitySpawnReason.COMMAND);
		GlitchedMobs.setGlitched(cow);
		// The name is read as translatable contents, so its translation key can be compared.
		TranslatableContents name = (TranslatableContents) cow.getName().getContents();
		assertEquals("entity.lorrovel.glitched", name.getKey());
	}
}
