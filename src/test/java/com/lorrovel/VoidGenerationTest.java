/*
 * Checks the Void dimension's terrain and structure placement on one server shared by every test,
 * built once with the Void level and its SkyIslands noises. The first test generates the chunk
 * under the island land nearest the origin and checks its biomes, height range, surface and sky
 * colour blending. The second checks that nearestLand reports the highest island top of a column.
 * The third builds structure starts directly through a generation context to check where vanilla
 * structures may start and where jigsaw pieces may be placed.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.SpatialAttributeInterpolator;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Void world generation: the server's own Void generates its sky islands, biomes, surface and skies. */
class VoidGenerationTest {
	private static MinecraftServer server;
	private static ServerLevel theVoid;
	private static SkyIslands.Noises noises;

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
		// Unlike the other test classes, one server is created here and shared by all tests, so
		// chunks generated by one test stay generated for the next.
		server = new MinecraftServer();
		theVoid = server.getLevel(ModDimensions.THE_VOID);
		noises = SkyIslands.forLevel(theVoid);
	}

	@Test
	void generatesSkyIslandsWithTheVoidBiomesSurfaceAndSkies() {
		// The nearest land to the origin is turned into the chunk that holds it, and that chunk is
		// generated in full.
		SkyIslands.Land land = SkyIslands.nearestLand(noises, 0, 0);
		ChunkPos chunk = ChunkPos.containing(new BlockPos(land.x(), 0, land.z()));
		theVoid.getChunk(chunk.x(), chunk.z());
		Set<Holder<Biome>> voidBiomes = theVoid.getChunkSource().getGenerator().getBiomeSource().possibleBiomes();
		int solid = 0;
		int corrupted = 0;
		// Scans every block of the 16 by 16 chunk from the level's lowest to highest y.
		for (BlockPos pos : BlockPos.betweenClosed(chunk.getMinBlockX(), theVoid.getMinY(), chunk.getMinBlockZ(),
				chunk.getMinBlockX() + 15, theVoid.getMaxY(), chunk.getMinBlockZ() + 15)) {
			assertTrue(voidBiomes.contains(theVoid.getBiome(pos)));
			if (!theVoid.getBlockState(pos).isAir()) {
				solid++;
				// Every non-air block must lie between y -50 and y 244 inclusive.
				assertTrue(pos.getY() >= -50 && pos.getY() < 245, pos.toString());
			}
			if (theVoid.getBlockState(pos).is(ModBlocks.CORRUPTED_GRASS_BLOCK)) corrupted++;
		}
		assertTrue(solid > 1000);
		// The corruption that ModWorldgen adds to the Overworld's biomes, such as this island's.
		assertTrue(corrupted > 0);
		// Grass on top of the island, dirt under it.
		BlockPos top = new BlockPos(land.x(), Mth.ceil(land.top()) - 1, land.z());
		assertEquals(Blocks.GRASS_BLOCK, theVoid.getBlockState(top).getBlock());
		assertEquals(Blocks.DIRT, theVoid.getBlockState(top.below(2)).getBlock());
		assertTrue(theVoid.getBlockState(top.above(3)).isAir());

		// A Ridged Forest's sky at its ground, and a quarter of it where a quarter of the biome blend is that forest.
		Climate.Sampler climate = theVoid.getChunkSource().randomState().createClimateSampler(SamplerContext.EMPTY_UNCACHED);
		int x = 0;
		// Steps east a chunk at a time until the biome source puts the Ridged Forest at that spot.
		// getNoiseBiome takes coordinates in 4-block units, so x = 32 is asked for as 8.
		while (!theVoid.getChunkSource().getGenerator().getBiomeSource().getNoiseBiome(x >> 2, 0, 0, climate).is(RidgedForest.BIOME)) {
			x += 16;
		}
		BlockPos forest = new BlockPos(x, 100, 0);
		theVoid.getChunk(x >> 4, 0);
		EnvironmentAttributeMap ridged = theVoid.getBiome(forest).value().getAttributes();
		// The forest's own sky colour comes from applying its modifier to a zero vector.
		Vector3fc sky = ridged.applyModifier(EnvironmentAttributes.SKY_COLOR, new Vector3f());
		// With no interpolator, the sky at the forest must be exactly that colour.
		assertEquals(sky, theVoid.environmentAttributes().getValue(EnvironmentAttributes.SKY_COLOR, Vec3.atCenterOf(forest), null));
		SpatialAttributeInterpolator blend = new SpatialAttributeInterpolator();
		blend.accumulate(1, ridged);
		// The forest is given weight 1 against weight 3 for an empty attribute map, so it makes up
		// a quarter of the blend and the expected colour is a quarter of its sky, within 1e-6.
		blend.accumulate(3, new EnvironmentAttributeMap());
		Vector3fc blended = theVoid.environmentAttributes().getValue(EnvironmentAttributes.SKY_COLOR, Vec3.atCenterOf(top.above()), blend);
		assertTrue(new Vector3f(sky).mul(0.25F).equals(blended, 1.0E-6F), blended.toString());
	}

	/** goodLand judges the column by its highest island, whatever layer it is in. */
	@Test
	void goodLandIsTheHighestIsland() {
		SkyIslands.Column column = new SkyIslands.Column();
		// Walks north from the origin in steps of 8 blocks with no bound until a column is good
		// land and its last island layer is lower than its highest top.
		for (int z = 0; ; z -= 8) {
			SkyIslands.sample(noises, 0, z, column);
			// The last layer with an island here is not the highest.
			int last = SkyIslands.LAYERS.length - 1;
			while (last >= 0 && !column.hasIsland(last)) last--;
			if (last >= 0 && column.top[last] < column.highestTop() && SkyIslands.isGoodLand(noises, 0, z)) {
				assertEquals(column.highestTop(), SkyIslands.nearestLand(noises, 0, z).top());
				return;
			}
		}
	}

	/**
	 * In the Void other structures start only on good island land, never those tagged not_on_sky_islands, and their
	 * pool pieces are not placed near the world's bottom.
	 */
	@Test
	void otherStructuresStartOnlyOnGoodIslandLand() {
		// Looks up two vanilla structures by their default-namespace names.
		RegistryOps ops = new RegistryOps(server.registryAccess());
		Structure village = ops.getHolder(Registries.STRUCTURE, Identifier.withDefaultNamespace("village_plains")).value();
		Structure mineshaft = ops.getHolder(Registries.STRUCTURE, Identifier.withDefaultNamespace("mineshaft")).value();
		ChunkPos onLand = new ChunkPos(0, 0);
		// Walks west chunk by chunk until the chunk's middle block is good land.
		while (!SkyIslands.isGoodLand(noises, onLand.getMiddleBlockX(), onLand.getMiddleBlockZ())) {
			onLand = new ChunkPos(onLand.x() - 1, 0);
		}
		ChunkPos overVoid = new ChunkPos(0, 0);
		// Walks east until the chunk's middle is not entirely on land.
		while (SkyIslands.allOnLand(noises, overVoid.getMiddleBlockX(), overVoid.getMiddleBlockZ())) {
			overVoid = new ChunkPos(overVoid.x() + 1, 0);
		}

		// A village starts on good land but not over open void, and a mineshaft starts nowhere
		// here, even on good land.
		StructureStart start = village.generate(context(onLand));
		assertTrue(start.isValid());
		assertFalse(village.generate(context(overVoid)).isValid());
		assertFalse(mineshaft.generate(context(onLand)).isValid());

		ChunkGenerator generator = theVoid.getChunkSource().getGenerator();
		// A bounding box far larger than any chunk, so placement is not cut short by clipping to
		// one chunk.
		BoundingBox chunkBox = new BoundingBox(-30000, -64, -30000, 30000, 320, 30000);
		start.placeInChunk(theVoid, new StructureManager(), generator, RandomSource.create(0), chunkBox, onLand);
		// The village's first piece must have been placed exactly once.
		assertEquals(1, ((PoolElementStructurePiece) start.getPieces().getFirst()).placements());
		// A piece boxed from y -60 to -50, near the world's bottom, is placed zero times.
		PoolElementStructurePiece low = new PoolElementStructurePiece(JigsawStructure.POOL_PIECE, new BoundingBox(0, -60, 0, 4, -50, 4));
		low.postProcess(theVoid, new StructureManager(), generator, RandomSource.create(0), chunkBox, onLand, BlockPos.ZERO);
		assertEquals(0, low.placements());
	}

	/**
	 * Builds the same generation context each time, with a world-generation random seeded with 0
	 * and the Void's own generator, biome source and climate sampler.
	 */
	private static Structure.GenerationContext context(ChunkPos chunk) {
		ChunkGenerator generator = theVoid.getChunkSource().getGenerator();
		RandomState random = theVoid.getChunkSource().randomState();
		Climate.Sampler climate = random.createClimateSampler(SamplerContext.EMPTY_UNCACHED);
		return new Structure.GenerationContext(server.registryAccess(), generator, generator.getBiomeSource(), random,
				new WorldgenRandom(RandomSource.create(0)), 0, chunk, theVoid, climate, generator.getBiomeSource().createResolver(climate));
	}
}
