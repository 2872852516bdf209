package com.lorrovel;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.MonsterRoomFeature;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * World-gen features of the dimension with no name: a dungeon with its own loot and strange builds.
 */
public final class NamelessFeatures {
	private NamelessFeatures() {
	}

	/** A vanilla monster room whose chests use the dimension's own loot table. */
	public record Dungeon() implements Feature {
		public static final MapCodec<Dungeon> CODEC = MapCodec.unit(Dungeon::new);
		private static final ResourceKey<LootTable> LOOT = ResourceKey.create(Registries.LOOT_TABLE,
				LorroVelMod.id("chests/nameless_dungeon"));

		@Override
		public MapCodec<Dungeon> codec() {
			return CODEC;
		}

		@Override
		public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
			// If the vanilla room is rejected, nothing else is placed.
			if (!new MonsterRoomFeature().place(level, generator, random, origin)) {
				return false;
			}
			// look for the room's chests in the box around where it was placed
			for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-4, -1, -4), origin.offset(4, 4, 4))) {
				if (level.getBlockState(pos).is(Blocks.CHEST)) {
					// Replaces the loot table the vanilla room gave the chest.
					RandomizableContainer.setBlockEntityLootTable(level, random, pos, LOOT);
				}
			}
			return true;
		}
	}

	/**
	 * Strange builds: tunnels that start in stone, and pyramids standing in open sea.
	 */
	public record StrangeBuild(Kind kind) implements Feature {
		public enum Kind implements StringRepresentable {
			TUNNEL("tunnel"),
			PYRAMID("pyramid");

			public static final Codec<Kind> CODEC =
					StringRepresentable.fromEnum(Kind::values);
			private final String name;

			Kind(String name) {
				this.name = name;
			}

			@Override
			public String getSerializedName() {
				return name;
			}
		}

		public static final MapCodec<StrangeBuild> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
				Kind.CODEC.fieldOf("kind").forGetter(StrangeBuild::kind)
		).apply(i, StrangeBuild::new));

		@Override
		public MapCodec<StrangeBuild> codec() {
			return CODEC;
		}

		@Override
		public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
			if (kind == Kind.PYRAMID) {
				// pyramids stand at sea level, only where the sea is open
				BlockPos water = new BlockPos(origin.getX(), HerobrineBuilds.WATER_TOP, origin.getZ());
				// Pyramid size is 2 or 3.
				return HerobrineBuilds.openSea(level, water, 4)
						&& HerobrineBuilds.pyramid(level, water, 2 + random.nextInt(2), HerobrineBuilds.WORLDGEN_FLAGS);
			}
			// tunnels start only in stone, and count as placed when the result is more than 2
			if (!level.getBlockState(origin).is(Blocks.STONE)) return false;
			// Tunnel length is 10 to 14.
			return HerobrineBuilds.tunnel(level, origin, HerobrineBuilds.randomSide(random),
					10 + random.nextInt(5), HerobrineBuilds.WORLDGEN_FLAGS) > 2;
		}
	}

}
