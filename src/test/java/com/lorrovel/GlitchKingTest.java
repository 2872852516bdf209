/*
 * Tests the Glitch King on a real server whose Void level holds boss arenas, and its boss bar and
 * music on the shared Minecraft client. arena walks the boss arena structure set's placement grid
 * until it finds a chunk where the arena starts, then loads the chunks around it; the summoning
 * tests place players relative to the centre it returns and tick the server. The client tests call
 * enter to give the client a level and a player and to link a server player to it by UUID. They
 * then tick server and client in turn and read the music manager, toast count and the GUI calls
 * recorded while rendering a frame.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.lorrovel.client.GlitchKingMusic;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Glitch King summoned in a boss arena of the Void, its fight, and its boss bar and music on the client. */
class GlitchKingTest {
	/**
	 * One client instance serves every test in the class; enter replaces its level and player each
	 * time.
	 */
	private static final Minecraft MINECRAFT = Minecraft.getInstance();
	/** A seed with which the King's two minions land clear of the arena's trees, and the Void's own spawns leave room for them. */
	private static final long SEED = 1;
	private final MinecraftServer server = new MinecraftServer();
	/**
	 * Read once the server exists, so each test's Void belongs to that test's server.
	 */
	private final ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	/** The centre of the first boss arena that its structure set places on the Void's diagonal, its chunks generated. */
	private BlockPos arena() {
		// The cast holds only if the boss_arena structure set uses random-spread placement.
		RandomSpreadStructurePlacement spread = (RandomSpreadStructurePlacement) server.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET)
			.getValueOrThrow(ResourceKey.create(Registries.STRUCTURE_SET, LorroVelMod.id("boss_arena"))).placement();
		Structure arena = server.registryAccess().lookupOrThrow(Registries.STRUCTURE).getValueOrThrow(ModWorldgen.BOSS_ARENA_STRUCTURE);
		// x steps by the spacing in chunks, 0, -spacing, -2·spacing, so each pass tries the next
		// region along the negative diagonal; with a spacing of 20 the chunks asked about are (0,
		// 0), (-20, -20), (-40, -40). The method returns only once a region yields a start.
		for (int x = 0; ; x -= spread.spacing()) {
			ChunkPos chunk = spread.getPotentialStructureChunk(theVoid.getChunkSource().getGeneratorState().getLevelSeed(), x, x);
			// The chunk is generated only up to structure starts, enough to learn whether the
			// arena began there; a null start sends the loop to the next region.
			StructureStart start = theVoid.getChunkSource().getChunk(chunk.x(), chunk.z(), ChunkStatus.STRUCTURE_STARTS, true).getStartForStructure(arena);
			if (start != null) {
				// The first piece of the start is taken as a BossArenaPiece, and its centre is the
				// point tests measure from.
				BlockPos centre = ((BossArenaPiece) start.getPieces().getFirst()).centre();
				// Loads the 3 by 3 chunks around the start in full, so the arena's blocks are
				// there when a player is placed next to it.
				for (int cx = -1; cx <= 1; cx++) {
					for (int cz = -1; cz <= 1; cz++) theVoid.getChunk(chunk.x() + cx, chunk.z() + cz);
				}
				return centre;
			}
		}
	}

	private ServerPlayer join(ServerLevel level, BlockPos at) {
		ServerPlayer player = new ServerPlayer(level, "Steve");
		player.setPos(Vec3.atBottomCenterOf(at));
		// A duration of -1 makes the Void protection effect last for the whole test.
		player.addEffect(new MobEffectInstance(ModEffects.VOID_PROTECTION, -1));
		level.addFreshEntity(player);
		return player;
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	private List<GlitchKingEntity> kings() {
		// The box spans ±30000 blocks across and the full build height from -64 to 320, so every
		// King in the Void is found.
		return theVoid.getEntitiesOfClass(GlitchKingEntity.class, new AABB(-30000, -64, -30000, 30000, 320, 30000));
	}

	@Test
	void aPlayerWalkingIntoABossArenaSummonsTheKingWhoBootsUpThenCallsGlitches() {
		BlockPos centre = arena();
		// The player stands 10 blocks east of the centre and one block up, inside the arena.
		ServerPlayer player = join(theVoid, centre.offset(10, 1, 0));
		// One tick is enough for the King to be summoned.
		tick(1);
		GlitchKingEntity king = kings().getFirst();
		assertEquals(Vec3.atBottomCenterOf(centre.above()), king.position());
		// A yaw of -90 faces positive x, toward the player.
		assertEquals(-90, king.getYRot());
		// Both random sources are seeded after the summon, so where the minions land depends only
		// on SEED.
		king.getRandom().setSeed(SEED);
		theVoid.getRandom().setSeed(SEED);
		// Booting up, it shrugs off hits.
		player.attack(king);
		// The King is still booting up, so the hit leaves it at full health.
		assertEquals(king.getMaxHealth(), king.getHealth());

		// Eighty ticks cover the boot-up and the call; the type check counts only entities of
		// exactly the Glitch type, not others whose class is GlitchEntity or extends it.
		tick(80);
		assertEquals(2, theVoid.getEntitiesOfClass(GlitchEntity.class, king.getBoundingBox().inflate(5),
			glitch -> glitch.getType() == ModEntities.GLITCH).size());
		// No second King while one is in the arena.
		assertEquals(List.of(king), kings());
	}

	@Test
	void onlyASurvivalPlayerInsideTheArenaSummonsTheKing() {
		BlockPos centre = arena();
		// A creative player inside the arena and a survival player 40 blocks out, outside it;
		// neither may summon a King.
		join(theVoid, centre.offset(10, 1, 0)).setGameMode(GameType.CREATIVE);
		join(theVoid, centre.offset(40, 1, 0));
		tick(2);
		assertTrue(kings().isEmpty());
	}

	/** The client's player and its server player, the one the server's boss events reach. */
	private ServerPlayer enter() {
		// A bare client level: an Overworld key, a dimension type from y -64 and 384 high, and
		// empty registries.
		ClientLevel level = new ClientLevel(Level.OVERWORLD, new DimensionType(-64, 384, 0, UniformInt.of(0, 7)), new RegistryAccess.ImmutableRegistryAccess());
		MINECRAFT.level = level;
		MINECRAFT.player = new LocalPlayer(level, "Steve");
		ServerPlayer player = join(server.overworld(), BlockPos.ZERO);
		// Giving the server player the client player's UUID links the two, so events sent to the
		// server player show up on the client.
		player.setUUID(MINECRAFT.player.getUUID());
		return player;
	}

	private static List<Object> guiDrawn(String method, int arg) {
		// Renders one frame at partial tick 0.5, then keeps argument arg of each recorded call
		// named method, in draw order.
		MINECRAFT.gameRenderer.render(ignoreFrozen -> 0.5F, false);
		return MINECRAFT.gameRenderer.gui().calls.stream().filter(call -> call.method().equals(method)).map(call -> call.args().get(arg)).toList();
	}

	private static List<Identifier> barsDrawn() {
		// Argument 1 of a blitSprite call is the sprite id, and only boss bar sprites are kept.
		return guiDrawn("blitSprite", 1).stream().map(Identifier.class::cast).filter(sprite -> sprite.getPath().startsWith("boss_bar/")).toList();
	}

	@Test
	void theKingsBarIsDrawnGlitchedWhileItsMusicPlaysWithOneToastAFight() {
		enter();
		// The King is spawned in the Overworld, next to the player enter placed at the origin.
		GlitchKingEntity king = ModEntities.GLITCH_KING.spawn(server.overworld(), new BlockPos(4, 0, 0), EntitySpawnReason.COMMAND);
		// The toast count before the fight is kept, so the later check counts only toasts this
		// fight added.
		int toasts = MINECRAFT.getToastManager().nowPlayingToasts;
		// One server tick sends the boss event, and one client tick starts the music for it.
		tick(1);
		MINECRAFT.tick();
		assertTrue(MINECRAFT.getMusicManager().isPlayingMusic(GlitchKingMusic.MUSIC));
		// The bar in strips, the name over magenta and cyan copies.
		assertEquals(13, barsDrawn().stream().filter(Identifier.withDefaultNamespace("boss_bar/purple_background")::equals).count());
		// Argument 3 of each text call is its colour, read in draw order: the two copies first,
		// the white name last.
		assertEquals(List.of(0xCCFF00FF, 0xCC00FFFF, 0xFFFFFFFF), guiDrawn("text", 3));
		// The track starting again in the same fight shows no second toast.
		MINECRAFT.getMusicManager().stopPlaying();
		// Stopping the track and ticking the client lets it start again; the count must still be
		// only one above the start.
		MINECRAFT.tick();
		assertEquals(toasts + 1, MINECRAFT.getToastManager().nowPlayingToasts);

		// Discarding the King and ticking both sides must stop the King's music and leave no boss
		// bar drawn.
		king.discard();
		tick(1);
		MINECRAFT.tick();
		assertFalse(MINECRAFT.getMusicManager().isPlayingMusic(GlitchKingMusic.MUSIC));
		assertTrue(barsDrawn().isEmpty());
	}

	@Test
	void aVanillaBossBarIsDrawnAsBeforeWithNoKingMusic() {
		ServerPlayer player = enter();
		// A plain server boss event in purple with a progress overlay.
		ServerBossEvent wither = new ServerBossEvent(UUID.randomUUID(), Component.literal("Wither"), BossEvent.BossBarColor.PURPLE,
			BossEvent.BossBarOverlay.PROGRESS);
		wither.addPlayer(player);
		MINECRAFT.tick();
		assertFalse(MINECRAFT.getMusicManager().isPlayingMusic(GlitchKingMusic.MUSIC));
		// The bar is drawn as exactly two sprites, the background and then the progress.
		assertEquals(List.of(Identifier.withDefaultNamespace("boss_bar/purple_background"), Identifier.withDefaultNamespace("boss_bar/purple_progress")),
			barsDrawn());
		assertEquals(List.of("Wither"), guiDrawn("text", 0).stream().map(name -> ((Component) name).getString()).toList());
		// Removing the player takes the bar off the shared client.
		wither.removePlayer(player);
	}
}
