/*
 * Generates the mod's structures on a server and plays through them as a player would. Each test
 * finds the structure start nearest the origin with find, has generate load the chunks under its
 * pieces and return their block entities, and picks out loot chests, spawners, lecterns and
 * keypads with only and where. It then drives the server with join, tick and press, or the client
 * with enter, and checks blocks, sounds and messages. Knot.start runs once before any server is
 * made, and the bunker test points the shared Minecraft client at its own level, player and
 * server.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import com.lorrovel.client.KeypadScreen;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The structures as a player finds them: generated on a server created as the game creates it, walked into and used. */
class StructuresTest {
	/**
	 * One client instance shared by every test in the class; the bunker test overwrites its level,
	 * player and single-player server before using the keypad screen.
	 */
	private static final Minecraft MINECRAFT = Minecraft.getInstance();
	/**
	 * JUnit makes a new test instance for each test method by default, so each test starts with a
	 * fresh server.
	 */
	private final MinecraftServer server = new MinecraftServer();

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	/** The start of that structure nearest the origin of the level. */
	private static StructureStart find(ServerLevel level, Class<? extends Structure> kind) {
		// Scans square rings of chunk coordinates outward from the origin, so the first match is
		// the nearest by the larger of its x and z distances. The loop has no bound and returns
		// only once a matching start turns up.
		for (int r = 0; ; r++) {
			for (BlockPos at : BlockPos.betweenClosed(-r, 0, -r, r, 0, r)) {
				// Skips positions strictly inside ring r, so each chunk is looked at once: r = 0
				// visits only (0, 0), and r = 1 visits the 8 chunks around it.
				if (Math.max(Math.abs(at.getX()), Math.abs(at.getZ())) < r) continue;
				// Asks only for the STRUCTURE_STARTS status, which is enough to read the starts
				// without generating blocks.
				for (StructureStart start : level.getChunk(at.getX(), at.getZ(), ChunkStatus.STRUCTURE_STARTS).getAllStarts().values()) {
					if (kind.isInstance(start.getStructure())) return start;
				}
			}
		}
	}

	/** Generates the chunks of the structure's pieces; returns the block entities of its pieces. */
	private static List<BlockEntity> generate(ServerLevel level, StructureStart start) {
		// A LinkedHashSet drops chunks shared by several pieces while keeping the order in which
		// they were first met.
		Set<ChunkPos> chunks = new LinkedHashSet<>();
		for (StructurePiece piece : start.getPieces()) {
			BoundingBox box = piece.getBoundingBox();
			// Shifting right by 4 turns block coordinates into chunk coordinates and rounds down
			// for negatives: block -1 is in chunk -1, block 15 in chunk 0, block 16 in chunk 1.
			for (BlockPos at : BlockPos.betweenClosed(box.minX() >> 4, 0, box.minZ() >> 4, box.maxX() >> 4, 0, box.maxZ() >> 4)) {
				chunks.add(new ChunkPos(at.getX(), at.getZ()));
			}
		}
		// Loads every listed chunk fully, so the pieces' blocks and block entities are placed
		// before anything is read.
		chunks.forEach(chunk -> level.getChunk(chunk.x(), chunk.z()));
		List<BlockEntity> found = new ArrayList<>();
		for (ChunkPos chunk : chunks) {
			for (BlockEntity entity : level.blockEntitiesIn(chunk).values()) {
				// A chunk can hold block entities outside the structure, so only those inside some
				// piece's bounding box are kept.
				if (start.getPieces().stream().anyMatch(piece -> piece.getBoundingBox().isInside(entity.getBlockPos()))) found.add(entity);
			}
		}
		return found;
	}

	/** The positions from one corner to the other whose block passes the test. */
	private static List<BlockPos> where(ServerLevel level, BlockPos from, BlockPos to, Predicate<BlockPos> test) {
		List<BlockPos> found = new ArrayList<>();
		for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
			// betweenClosed hands out one mutable position that it moves along, so each match is
			// copied with immutable() before it is stored.
			if (test.test(pos)) found.add(pos.immutable());
		}
		return found;
	}

	private static <T> List<T> only(List<BlockEntity> entities, Class<T> type) {
		// Keeps the entities that are instances of the type, which may be an interface such as
		// RandomizableContainer, and casts them to it.
		return entities.stream().filter(type::isInstance).map(type::cast).toList();
	}

	private static ServerPlayer join(ServerLevel level, BlockPos feet) {
		ServerPlayer player = new ServerPlayer(level, "Steve");
		player.setPos(Vec3.atBottomCenterOf(feet));
		level.addFreshEntity(player);
		return player;
	}

	private void tick(int ticks) {
		// The supplier answering true tells each server tick that it still has time left.
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	private static String key(Component component) {
		// Casts without checking, so a component whose contents are not translatable throws
		// ClassCastException.
		return ((TranslatableContents) component.getContents()).getKey();
	}

	/** Uses the keypad on the client, types the code on its screen and sends it with Enter or OK. */
	private static void enter(LocalPlayer player, BlockPos keypad, String code, boolean withEnter) {
		// Uses the keypad from its top face on the client, which must leave a KeypadScreen open
		// for the cast on the next line.
		MINECRAFT.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(keypad), Direction.UP, keypad, false));
		KeypadScreen screen = (KeypadScreen) MINECRAFT.gui.screen();
		code.chars().forEach(digit -> screen.charTyped(new CharacterEvent(digit, 0)));
		if (withEnter) {
			screen.keyPressed(new KeyEvent(40, 0, 0));
		} else {
			((Button) screen.children().getLast()).onPress();
		}
		// However the code is sent, the screen has to close.
		assertNull(MINECRAFT.gui.screen());
	}

	@Test
	void theBunkersVaultOpensToTheCodeOfItsLabNotesAndAWrongCodeRingsTheAlarm() {
		ServerLevel overworld = server.overworld();
		List<BlockEntity> bunker = generate(overworld, find(overworld, RiftBunkerStructure.class));
		// Expects exactly two spawners and at least one chest with the vault's loot table in the
		// bunker.
		assertEquals(2, only(bunker, SpawnerBlockEntity.class).size());
		assertTrue(only(bunker, RandomizableContainer.class).stream().anyMatch(chest -> RiftBunkerPiece.VAULT_LOOT.equals(chest.getLootTable())));
		char[] code = new char[4];
		List<LecternBlockEntity> notes = only(bunker, LecternBlockEntity.class);
		assertEquals(4, notes.size());
		for (LecternBlockEntity lectern : notes) {
			// The second page (index 1) of each lectern's written book carries one digit of the
			// code as translation arguments.
			Component page = lectern.getBook().get(DataComponents.WRITTEN_BOOK_CONTENT).pages().get(1).raw();
			Object[] args = ((TranslatableContents) page.getContents()).getArgs();
			assertEquals("lorrovel.bunker.note.digit", key(page));
			String ordinal = key((Component) args[1]);
			// The last character of the ordinal's key picks the slot: a key ending in '2' puts the
			// first character of args[2] into code[2]. Four lecterns fill the four slots.
			code[ordinal.charAt(ordinal.length() - 1) - '0'] = ((String) args[2]).charAt(0);
		}

		KeypadBlockEntity keypad = only(bunker, KeypadBlockEntity.class).getFirst();
		BlockPos at = keypad.getBlockPos();
		Direction out = keypad.getBlockState().getValue(KeypadBlock.FACING);
		// The server player stands two blocks out from the keypad's face and one block down.
		ServerPlayer player = join(overworld, at.relative(out, 2).below());
		// The client level gets a copy of the keypad's block state so that the client-side use
		// finds the block and opens its screen.
		ClientLevel client = new ClientLevel(Level.OVERWORLD, overworld.dimensionType(), server.registryAccess());
		client.setBlockAndUpdate(at, keypad.getBlockState());
		LocalPlayer local = new LocalPlayer(client, "Steve");
		// The client player takes the server player's UUID; the denied and granted messages are
		// then read from that server player's overlay messages.
		local.setUUID(player.getUUID());
		MINECRAFT.level = client;
		MINECRAFT.player = local;
		MINECRAFT.setSingleplayerServer(server);
		List<DispenserBlockEntity> dispensers = only(bunker, DispenserBlockEntity.class).stream()
			.filter(dispenser -> dispenser.getBlockPos().distSqr(at) < 16).toList();
		// Searches a 7 by 4 by 7 box around the keypad for vault door blocks and expects two of
		// them.
		List<BlockPos> door = where(overworld, at.offset(-3, -2, -3), at.offset(3, 1, 3), pos -> overworld.getBlockState(pos).is(ModBlocks.VAULT_DOOR));
		assertEquals(2, door.size());

		String right = new String(code);
		// Makes a wrong code by raising the first digit by one, wrapping 9 to 0: "9347" becomes
		// "0347", while the other three digits stay right.
		enter(local, at, (char) ('0' + (code[0] - '0' + 1) % 10) + right.substring(1), false);
		assertEquals("lorrovel.keypad.denied", key(player.overlayMessages.getLast()));
		// A wrong code must already have monsters within 6 blocks of the keypad when the denial
		// arrives.
		assertFalse(overworld.getEntitiesOfClass(Monster.class, new AABB(at).inflate(6)).isEmpty());
		tick(40);
		// Over the next 40 ticks the bell has to ring exactly five times.
		assertEquals(5, overworld.sounds.stream().filter(SoundEvents.BELL_BLOCK::equals).count());
		assertFalse(dispensers.isEmpty());
		// Slot 4 of each nearby dispenser must hold 8 items after the alarm, and the vault door
		// stays shut.
		dispensers.forEach(dispenser -> assertEquals(8, dispenser.getItem(4).getCount()));
		assertFalse(overworld.getBlockState(door.getFirst()).getValue(DoorBlock.OPEN));

		// The right code is sent with the key press instead of the button, so both ways of sending
		// are covered.
		enter(local, at, right, true);
		assertEquals("lorrovel.keypad.granted", key(player.overlayMessages.getLast()));
		door.forEach(pos -> assertTrue(overworld.getBlockState(pos).getValue(DoorBlock.OPEN)));
	}

	@Test
	void theObservatorysSealOpensToThePlanetsPressedInTheMuralsOrderAndItsTilesCrumbleUnderfoot() {
		ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);
		List<BlockEntity> observatory = generate(theVoid, find(theVoid, ObservatoryStructure.class));
		// Exactly two chests in the observatory carry the floor loot table.
		assertEquals(2, only(observatory, RandomizableContainer.class).stream().filter(chest -> Observatory.FLOOR_LOOT.equals(chest.getLootTable())).count());
		BlockPos seal = only(observatory, StarSealBlockEntity.class).getFirst().getBlockPos();

		// On the second floor a crumbling tile falls 8 ticks after the player steps on it, then the tiles next to it.
		Predicate<BlockPos> crumbling = pos -> theVoid.getBlockState(pos).is(ModBlocks.CRUMBLING_DEEPSLATE_TILES);
		// Searches a 7 by 7 square, 39 blocks below the seal, for a crumbling tile whose east
		// neighbour is crumbling too, so the spread to that neighbour can be watched.
		BlockPos tile = where(theVoid, seal.offset(-3, -39, -3), seal.offset(3, -39, 3), crumbling.and(pos -> crumbling.test(pos.east()))).getFirst();
		ServerPlayer player = join(theVoid, tile.above());
		// Counted from the player arriving: the tile still stands after 8 ticks, is air after the
		// 9th, and its east neighbour is air 3 ticks after that.
		tick(8);
		assertTrue(theVoid.getBlockState(tile).is(ModBlocks.CRUMBLING_DEEPSLATE_TILES));
		tick(1);
		assertTrue(theVoid.getBlockState(tile).isAir());
		tick(3);
		assertTrue(theVoid.getBlockState(tile.east()).isAir());

		// Up in the dome, a planet out of order drops the floor for a while; then the planets in order open the seal.
		player.setPos(Vec3.atBottomCenterOf(seal.north()));
		List<BlockPos> buttons = new ArrayList<>();
		// For each planet in PLANETS order, finds its block in the 9 by 9 square one level below
		// the seal; the button sits on top, so buttons keeps the mural's order.
		for (var planet : Observatory.PLANETS) {
			buttons.add(where(theVoid, seal.offset(-4, -1, -4), seal.offset(4, -1, 4), pos -> theVoid.getBlockState(pos).is(planet)).getFirst().above());
		}
		// Pressing the second planet first is out of order.
		press(player, buttons.get(1));
		tick(3);
		// Within 3 ticks both that planet's block and the floor under the player are air.
		assertTrue(theVoid.getBlockState(buttons.get(1).below()).isAir());
		assertTrue(theVoid.getBlockState(seal.north().below()).isAir());
		// After another 100 ticks the planet block is back and its button is no longer powered, so
		// the puzzle can be tried again.
		tick(100);
		assertTrue(theVoid.getBlockState(buttons.get(1).below()).is(Observatory.PLANETS.get(1)));
		assertFalse(theVoid.getBlockState(buttons.get(1)).getValue(ButtonBlock.POWERED));

		// All buttons pressed in order; 13 ticks later the seal has become a chest with the top
		// loot table.
		buttons.forEach(button -> press(player, button));
		tick(13);
		assertTrue(theVoid.getBlockState(seal).is(Blocks.CHEST));
		assertEquals(Observatory.TOP_LOOT, ((RandomizableContainer) theVoid.getBlockEntity(seal)).getLootTable());
	}

	private static void press(ServerPlayer player, BlockPos button) {
		// Uses the button from its top face on the server with an empty hand.
		player.gameMode.useItemOn(player, player.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
			new BlockHitResult(Vec3.atCenterOf(button), Direction.UP, button, false));
	}

	@Test
	void theVaultShrineAndArenaArePlacedInTheVoid() {
		ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);
		StructureStart vault = find(theVoid, GlitchVaultStructure.class);
		List<BlockEntity> inVault = generate(theVoid, vault);
		// The hall's position is the centre of the first piece's bounding box, lowered to the
		// box's floor.
		BlockPos hall = vault.getPieces().getFirst().getBoundingBox().getCenter().atY(vault.getPieces().getFirst().getBoundingBox().minY());
		assertTrue(theVoid.getBlockState(hall).is(Blocks.GILDED_BLACKSTONE));
		assertEquals(GlitchVaultPiece.HALL_LOOT, ((RandomizableContainer) theVoid.getBlockEntity(hall.above())).getLootTable());
		// The vault's spawners must produce exactly these two entity types and no others.
		assertEquals(Set.of(ModEntities.GLITCH, ModEntities.GLITCH_GALE),
			Set.copyOf(only(inVault, SpawnerBlockEntity.class).stream().map(SpawnerBlockEntity::getEntityType).toList()));
		assertTrue(only(inVault, RandomizableContainer.class).stream().anyMatch(chest -> GlitchVaultPiece.ROOM_LOOT.equals(chest.getLootTable())));

		StructureStart shrine = find(theVoid, SingularityShrineStructure.class);
		List<BlockEntity> inShrine = generate(theVoid, shrine);
		// Found like the hall: centre of the first piece at its lowest y. A spawner sits one above
		// it and air two above.
		BlockPos centre = shrine.getPieces().getFirst().getBoundingBox().getCenter().atY(shrine.getPieces().getFirst().getBoundingBox().minY());
		assertEquals(ModEntities.GLITCH_GALE, ((SpawnerBlockEntity) theVoid.getBlockEntity(centre.above())).getEntityType());
		assertTrue(theVoid.getBlockState(centre.above(2)).isAir());
		// The shrine's chest loot depends on the biome at its centre: marsh loot in the Void
		// Marsh, ridged loot anywhere else.
		assertEquals(theVoid.getBiome(centre).is(VoidMarsh.BIOME) ? SingularityShrinePiece.MARSH_LOOT : SingularityShrinePiece.RIDGED_LOOT,
			only(inShrine, RandomizableContainer.class).getFirst().getLootTable());

		// The arena's gilded centre and its south gate, open under a gilded lintel.
		BlockPos arena = ((BossArenaPiece) find(theVoid, BossArenaStructure.class).getPieces().getFirst()).centre();
		theVoid.getChunk(arena.getX() >> 4, arena.getZ() >> 4);
		// The gate is 19 blocks south of the centre and may lie in another chunk.
		theVoid.getChunk(arena.getX() >> 4, (arena.getZ() + 19) >> 4);
		assertTrue(theVoid.getBiome(arena).is(RidgedForest.BIOME));
		assertTrue(theVoid.getBlockState(arena).is(Blocks.GILDED_BLACKSTONE));
		assertTrue(theVoid.getBlockState(arena.above(16)).isAir());
		BlockPos gate = arena.south(19);
		assertTrue(theVoid.getBlockState(gate).is(Blocks.GILDED_BLACKSTONE));
		assertTrue(theVoid.getBlockState(gate.above(2)).isAir());
		assertTrue(theVoid.getBlockState(gate.above(4)).is(Blocks.GILDED_BLACKSTONE));
		// No tree on or over the floor inside the walls; the forest's trees stand on the island's ground around it.
		for (int x = (arena.getX() - 32) >> 4; x <= (arena.getX() + 32) >> 4; x++) {
			for (int z = (arena.getZ() - 32) >> 4; z <= (arena.getZ() + 32) >> 4; z++) theVoid.getChunk(x, z);
		}
		int trunks = 0;
		for (BlockPos pos : BlockPos.betweenClosed(arena.offset(-32, -8, -32), arena.offset(32, 24, 32))) {
			BlockState state = theVoid.getBlockState(pos);
			// A position counts as inside when it is no further than FLOOR horizontally from the
			// centre and not below the floor's level.
			boolean inside = Math.hypot(pos.getX() - arena.getX(), pos.getZ() - arena.getZ()) <= BossArenaPiece.FLOOR && pos.getY() >= arena.getY();
			assertFalse(inside && (state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES)), pos.toString());
			// Counts Ridged Wood logs standing on dirt-tagged blocks; at least one must exist
			// around the walls.
			if (state.is(RidgedWood.LOG) && theVoid.getBlockState(pos.below()).is(BlockTags.DIRT)) trunks++;
		}
		assertTrue(trunks > 0);
	}

	/** No bunker over the Void's open sky; a crumbling tile that no player (but a mob or a spectator) steps on stays. */
	@Test
	void aBunkerIsRefusedOverTheVoidAndTilesStayUnlessAPlayerStepsOnThem() {
		ServerLevel overworld = server.overworld();
		// The bunker is found in the Overworld, and its structure is then asked for a generation
		// point in the Void at the same chunk, which must be empty.
		StructureStart bunker = find(overworld, RiftBunkerStructure.class);
		ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);
		ChunkGenerator generator = theVoid.getChunkSource().getGenerator();
		RandomState random = theVoid.getChunkSource().randomState();
		Climate.Sampler climate = random.createClimateSampler(SamplerContext.EMPTY_UNCACHED);
		assertTrue(bunker.getStructure().findValidGenerationPoint(new Structure.GenerationContext(server.registryAccess(), generator,
			generator.getBiomeSource(), random, new WorldgenRandom(RandomSource.create(0)), 0, bunker.getChunkPos(), theVoid, climate,
			generator.getBiomeSource().createResolver(climate))).isEmpty());

		// Three tiles in a row at y 80: a zombie stands on the first, a spectator player on the
		// third, and nothing on the middle one.
		for (int x = 0; x < 3; x++) overworld.setBlockAndUpdate(new BlockPos(x, 80, 0), ModBlocks.CRUMBLING_DEEPSLATE_TILES.defaultBlockState());
		EntityTypes.ZOMBIE.spawn(overworld, new BlockPos(0, 81, 0), EntitySpawnReason.COMMAND);
		join(overworld, new BlockPos(2, 81, 0)).setGameMode(GameType.SPECTATOR);
		// Twenty ticks is well past the 9 ticks a tile takes to fall under a player, yet all three
		// tiles must remain.
		tick(20);
		for (int x = 0; x < 3; x++) assertTrue(overworld.getBlockState(new BlockPos(x, 80, 0)).is(ModBlocks.CRUMBLING_DEEPSLATE_TILES));
	}
}
