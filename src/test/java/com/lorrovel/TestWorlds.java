package com.lorrovel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;

/** The small worlds the jobs' tests stand in. */
final class TestWorlds {
	private TestWorlds() {
	}

	/** The server's level, with a floor of the block at y 64 around the origin. */
	static ServerLevel floor(MinecraftServer server, ResourceKey<Level> key, int radius, Block block) {
		ServerLevel level = server.getLevel(key);
		// Both corners are inclusive, so a radius of 12 lays a 25 by 25 floor of 625 blocks, all
		// at y 64.
		for (BlockPos pos : BlockPos.betweenClosed(-radius, 64, -radius, radius, 64, radius)) {
			level.setBlockAndUpdate(pos, block.defaultBlockState());
		}
		return level;
	}

	/** A client player at (0, 64, 0) of a fresh client level of that dimension, a tick after arriving. */
	static LocalPlayer enter(ResourceKey<Level> dimension) {
		Minecraft minecraft = Minecraft.getInstance();
		// The level is built here rather than loaded, so each call starts from an empty world with
		// no blocks or entities from earlier tests.
		ClientLevel level = new ClientLevel(dimension, new DimensionType(-64, 384, 0, UniformInt.of(0, 7)), new RegistryAccess.ImmutableRegistryAccess());
		minecraft.level = level;
		minecraft.player = new LocalPlayer(level, "Steve");
		// The position is set before the player is added, so it enters the level at (0, 64, 0).
		minecraft.player.setPos(0, 64, 0);
		level.addFreshEntity(minecraft.player);
		// One tick lets the level take in the arrival before the player is returned.
		minecraft.tick();
		return minecraft.player;
	}
}
