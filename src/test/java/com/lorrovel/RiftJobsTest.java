/*
 * JUnit tests that drive the Dimension Traveler and the Rift level through a real server object,
 * after Knot has started the loader once for the class. Each test instance builds its own server
 * and looks up the Rift level from it. Players are placed with join, which also gives them a fresh
 * Traveler. The item is used through the player's game mode, and ticking the server afterwards
 * lets tears and return rifts act on the player. Realm facts such as name, gravity, centre and sea
 * come from RiftRealms lookups, so the assertions compare world state with the same picker the
 * level is built from.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RepairItemRecipe;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Dimension Traveler and the Rift realms: travel, generation and environment, on a server created as the game creates it. */
class RiftJobsTest {
	/**
	 * JUnit creates a new test instance for each test method by default, so every test gets its
	 * own server and nothing in the world carries over between tests.
	 */
	private final MinecraftServer server = new MinecraftServer();
	/**
	 * Looked up once per instance; the tests compare a player's level against it by identity with
	 * assertSame.
	 */
	private final ServerLevel rift = server.getLevel(RiftRealms.LEVEL);

	@BeforeAll
	static void start() throws Exception {
		// Runs before any instance exists, so the mod is loaded by the time the field initialisers
		// above create a server.
		Knot.start();
	}

	/**
	 * Sets the position before placeNewPlayer adds the player to the list, then puts a new,
	 * undamaged Traveler in the main hand, so durability checks start from 0.
	 */
	private ServerPlayer join(ResourceKey<Level> level, double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(server.getLevel(level), "Steve");
		player.setPos(x, y, z);
		server.getPlayerList().placeNewPlayer(player);
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.DIMENSION_TRAVELER));
		return player;
	}

	/**
	 * Uses whatever is in the main hand; the tests compare the result with SUCCESS or FAIL.
	 */
	private static InteractionResult use(ServerPlayer player) {
		return player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
	}

	private void tick(int ticks) {
		// Each pass runs one full server tick; the supplier always answering true is passed as the
		// has-time-left check.
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	@Test
	void theTravelerTearsARiftIntoARealmAndItsReturnRiftLeadsBack() {
		ServerPlayer player = join(Level.OVERWORLD, 0.5, 100, 0.5);
		// A 7x7 stone floor at y 99, centred under the player, so the player stands at y 100 on
		// ground while using the Traveler and walking south.
		for (BlockPos pos : BlockPos.betweenClosed(-3, 99, -3, 3, 99, 3)) player.level().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		// This draw picks the dark, low-gravity Ysaan Meadows.
		player.getRandom().setSeed(16);
		// A single use succeeds, costs one point of durability and puts the item on cooldown.
		assertEquals(InteractionResult.SUCCESS, use(player));
		assertEquals(1, player.getMainHandItem().getDamageValue());
		assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));

		// Walk south into the tear ahead.
		tick(5);
		// Moving 2 blocks along +z takes the player from z 0.5 to z 2.5, which reaches the tear;
		// one more tick lets the teleport happen.
		player.move(MoverType.SELF, new Vec3(0, 0, 2));
		tick(1);
		assertSame(rift, player.level());
		// The realm is found from the arrival coordinates, which ties the arrival point to the
		// realm the seeded draw picked.
		RiftRealms.Realm realm = RiftRealms.at(player.getX(), player.getZ());
		assertEquals("Ysaan Meadows", realm.name);
		// The arrival point is on a solid block, not in open sky.
		assertFalse(rift.getBlockState(player.blockPosition().below()).isAir());
		// The most recent packet sent to the player must be the title showing the realm's name.
		assertEquals(realm.name, ((ClientboundSetTitleTextPacket) player.connection.sent.getLast()).text().getString());
		tick(1);
		// Gravity is the default 0.08 scaled by the realm's factor, and it is checked only one
		// tick after arrival; for example a factor of 0.5 would give 0.04.
		assertEquals(0.08 * realm.gravity, player.getAttributeValue(Attributes.GRAVITY), 1e-6);
		// Safe fall distance rises from the default 3 blocks by 5.
		assertEquals(3 + 5, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));

		// Out of the tear's cooldown, into the return rift beside the arrival: back where the Traveler was used.
		RiftEntity back = rift.getEntities(EntityTypeTest.forClass(RiftEntity.class), RiftEntity::isReturn).getFirst();
		// The return rift is found before waiting; the 60 ticks are the wait the test relies on to
		// get past the tear's cooldown before the player steps in.
		tick(60);
		// Moves by the exact offset between the player and the return rift, so the player ends on
		// the rift's position.
		player.move(MoverType.SELF, back.position().subtract(player.position()));
		tick(1);
		// The return lands on the exact spot where the Traveler was used, not at the tear 2 blocks
		// south of it.
		assertEquals(new Vec3(0.5, 100, 0.5), player.position());
		assertSame(server.overworld(), player.level());
		// Leaving the Rift restores default gravity and safe fall distance, so the realm's changes
		// do not follow the player home.
		assertEquals(0.08, player.getAttributeValue(Attributes.GRAVITY), 1e-9);
		assertEquals(3, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
	}

	/** In the Nameless and Herobrine's room, or with no room ahead, the Traveler fails with its message. */
	@Test
	void theTravelerFailsInTheNamelessTheRoomAndWithNoRoom() {
		ServerPlayer walledIn = join(Level.OVERWORLD, 0.5, 100, 0.5);
		// Fills a 7x7 box from y 99 to 103 with stone except the two blocks the player occupies,
		// so there is no open space around the player.
		for (BlockPos pos : BlockPos.betweenClosed(-3, 99, -3, 3, 103, 3)) {
			if (!pos.equals(new BlockPos(0, 100, 0)) && !pos.equals(new BlockPos(0, 101, 0))) walledIn.level().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		}
		// The same three checks run for a player in the Nameless, one in Herobrine's room and the
		// walled-in one; only the last expects the no-room message.
		for (ServerPlayer player : List.of(join(Nameless.LEVEL, 0.5, 100, 0.5), join(HerobrineRoom.LEVEL, 0.5, 100, 0.5), walledIn)) {
			assertEquals(InteractionResult.FAIL, use(player));
			String message = player == walledIn ? "lorrovel.rift.no_room" : "lorrovel.nameless.traveler";
			// The first overlay message shown to the player is compared as its text string.
			assertEquals(message, player.overlayMessages.getFirst().getString());
			// A failed use leaves the Traveler undamaged.
			assertEquals(0, player.getMainHandItem().getDamageValue());
		}
		// None of the three failures may leave a rift entity in the Rift level.
		assertTrue(rift.getEntities(EntityTypeTest.forClass(RiftEntity.class), entity -> true).isEmpty());
	}

	/** Two Travelers combine neither in the anvil nor in the crafting grid; other tools still do. */
	@Test
	void travelersAreRepairedNeitherInTheAnvilNorInTheGrid() {
		ServerPlayer player = join(Level.OVERWORLD, 0.5, 100, 0.5);
		// The Abyssite sword is the control case: two damaged copies of it must combine where two
		// Travelers must not.
		for (ItemStack tool : List.of(new ItemStack(ModItems.DIMENSION_TRAVELER), new ItemStack(ModItems.ABYSSITE_SWORD))) {
			ItemStack first = tool.copy();
			ItemStack second = tool.copy();
			// Both copies are at damage 10, so a repair would have something to restore if it were
			// allowed.
			first.setDamageValue(10);
			second.setDamageValue(10);
			AnvilMenu anvil = new AnvilMenu(0, player.getInventory());
			anvil.getInputSlots().setItem(0, first);
			anvil.getInputSlots().setItem(1, second);
			boolean traveler = tool.is(ModItems.DIMENSION_TRAVELER);
			// For the Traveler the anvil's result stays empty and the cost is 0; for the sword a
			// result appears at a cost of 2.
			assertEquals(traveler, anvil.getResultSlots().getItem(0).isEmpty());
			assertEquals(traveler ? 0 : 2, anvil.getCost());
			// The grid holds the two tools with an empty slot between them; the vanilla repair
			// recipe must match only for the sword.
			assertEquals(!traveler, new RepairItemRecipe().matches(new CraftingInput(List.of(first, ItemStack.EMPTY, second)), player.level()));
		}
	}

	@Test
	void aRealmsChunkHasItsLandAndItsSeaFromThePicker() {
		// The Thorns of Drais have a lava sea up to y 74, where the default fluid would be water up to y 63.
		RiftRealms.Realm drais = RiftRealms.realm(25, 0);
		RiftRealms.Column column = new RiftRealms.Column();
		// Starts 8 blocks west of the centre because the loop adds 8 before its first sample, so
		// the centre is sampled first.
		int x = drais.centreX - 8;
		// Steps east 8 blocks at a time, sampling the realm's column each time, until the highest
		// land top is at or below 70, leaving a column where the sea covers the land.
		do drais.sample(RiftRealms.forLevel(rift), x += 8, 0, column); while (column.highestTop() > 70);
		// Generates the chunk holding the column; x >> 4 is the chunk x, so for example x 40 lies
		// in chunk 2.
		rift.getChunk(x >> 4, 0);
		// Rounding the land top up gives the first block above the land surface.
		int top = (int) Math.ceil(column.highestTop());
		assertFalse(rift.getBlockState(new BlockPos(x, top - 2, 0)).isAir());
		// Every block from that first block above land up to y 73 must be lava, and y 74 must be
		// air.
		for (int y = top; y < 74; y++) assertEquals(Blocks.LAVA, rift.getBlockState(new BlockPos(x, y, 0)).getBlock());
		assertTrue(rift.getBlockState(new BlockPos(x, 74, 0)).isAir());

		// Under the islands of a realm with no sea there is air, not the default water.
		RiftRealms.Realm nerra = RiftRealms.realm(-910, 849);
		rift.getChunk(nerra.centreX >> 4, nerra.centreZ >> 4);
		// No fluid anywhere in a 16x16 square from y 0 to 62, the range where the default sea
		// would be water.
		for (BlockPos pos : BlockPos.betweenClosed(nerra.centreX, 0, nerra.centreZ, nerra.centreX + 15, 62, nerra.centreZ + 15)) {
			assertTrue(rift.getFluidState(pos).isEmpty());
		}
		// Counts non-air blocks over the same square from y 63 to 250, to show the realm's land is
		// there above the empty sea range.
		int solid = 0;
		for (BlockPos pos : BlockPos.betweenClosed(nerra.centreX, 63, nerra.centreZ, nerra.centreX + 15, 250, nerra.centreZ + 15)) {
			if (!rift.getBlockState(pos).isAir()) solid++;
		}
		assertTrue(solid > 0);
	}

	/** In the Rift the mod's own structures never start there, others not near a realm's edge nor ground-only ones on floating realms. */
	@Test
	void structuresStartInTheRiftOnlyWhereTheRealmAllows() {
		// RegistryOps resolves structure holders from the server's registry access.
		RegistryOps ops = new RegistryOps(server.registryAccess());
		Structure village = ops.getHolder(Registries.STRUCTURE, Identifier.withDefaultNamespace("village_plains")).value();
		Structure mineshaft = ops.getHolder(Registries.STRUCTURE, Identifier.withDefaultNamespace("mineshaft")).value();
		Structure observatory = ops.getHolder(Registries.STRUCTURE, LorroVelMod.id("observatory")).value();
		RiftRealms.Realm meadows = RiftRealms.realm(-117, 244);
		ChunkPos centre = ChunkPos.containing(new BlockPos(meadows.centreX, 0, meadows.centreZ));
		// At the meadows' centre the vanilla village and mineshaft start, while the mod's
		// observatory does not.
		assertTrue(village.generate(context(centre)).isValid());
		assertTrue(mineshaft.generate(context(centre)).isValid());
		assertFalse(observatory.generate(context(centre)).isValid());
		// A point 40 blocks inside the LAND distance east of the centre counts as near the edge,
		// where a village must not start.
		ChunkPos edge = ChunkPos.containing(new BlockPos(meadows.centreX + RiftRealms.LAND - 40, 0, meadows.centreZ));
		assertFalse(village.generate(context(edge)).isValid());
		RiftRealms.Realm nerra = RiftRealms.realm(-910, 849);
		// At Nerra's centre, with floating land and no sea, a ground-only mineshaft must not
		// start.
		assertFalse(mineshaft.generate(context(ChunkPos.containing(new BlockPos(nerra.centreX, 0, nerra.centreZ)))).isValid());
	}

	/**
	 * Builds a generation context for the Rift at the given chunk with seed 0 and a random created
	 * from 0, so every run gives the same result; the climate sampler and biome resolver come from
	 * the Rift's own random state and biome source.
	 */
	private Structure.GenerationContext context(ChunkPos chunk) {
		ChunkGenerator generator = rift.getChunkSource().getGenerator();
		RandomState random = rift.getChunkSource().randomState();
		Climate.Sampler climate = random.createClimateSampler(SamplerContext.EMPTY_UNCACHED);
		return new Structure.GenerationContext(server.registryAccess(), generator, generator.getBiomeSource(), random,
			new WorldgenRandom(RandomSource.create(0)), 0, chunk, rift, climate, generator.getBiomeSource().createResolver(climate));
	}

	/** The sky and natural spawns at a realm's position are the realm's; its darkness lets monsters spawn under its open sky. */
	@Test
	void eachRealmsSkySpawnsAndLightHoldAtItsPositions() {
		RiftRealms.Realm meadows = RiftRealms.realm(-117, 244);
		RiftRealms.Realm isles = RiftRealms.realm(-26, 1098);
		RandomSource random = RandomSource.create(0);
		for (RiftRealms.Realm realm : List.of(meadows, isles)) {
			BlockPos ground = new BlockPos(realm.centreX, 80, realm.centreZ);
			// The stone at y 80 gives the spawn check solid ground; the position tested is the
			// block above it.
			rift.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
			Vec3 at = Vec3.atCenterOf(ground.above());
			// The 24-bit sky colour is converted to the vector form the attribute returns before
			// comparing.
			assertEquals(ARGB.vector3fFromRGB24(realm.skyColor), rift.environmentAttributes().getValue(EnvironmentAttributes.SKY_COLOR, at, null));
			// The natural spawn settings must be the realm's own object, checked by identity.
			assertSame(realm.mobs, rift.environmentAttributes().getValue(EnvironmentAttributes.NATURAL_MOB_SPAWNS, at, null));
			int spawns = 0;
			// A hundred attempts with one seeded random, because the monster light check is random
			// and a single try could miss a spawn.
			for (int i = 0; i < 100; i++) {
				if (Monster.checkMonsterSpawnRules(EntityTypes.ZOMBIE, rift, EntitySpawnReason.NATURAL, ground.above(), random)) spawns++;
			}
			// The isles must allow no zombie spawn in 100 tries and the meadows at least one; the
			// message gives the realm and its count on failure.
			assertEquals(realm == isles, spawns == 0, realm.name + " " + spawns);
		}
	}
}
