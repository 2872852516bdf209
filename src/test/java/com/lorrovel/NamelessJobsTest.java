/*
 * Drives the Nameless dimension, Herobrine and his room end to end on a server, and checks the
 * Alpha look and the glitch screen on the client. The setup helpers build on one another: pulledIn
 * breaks a Dimension Traveler at HOME to pull the player into the Nameless, asked adds full dread
 * and waits for Herobrine's question, and inTheRoom answers in chat and waits for the pull into a
 * house. walkOut and shrine then move the player or reach the shrine in those levels. A static
 * DEATHS list, fed by an after-death listener registered once, lets tests read the damage source
 * of the last death. Client tests enter a level through TestWorlds, render a frame and read the
 * recorded submits, block quads and GUI calls.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.lorrovel.client.AlphaLook;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector.ModelSubmit;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Nameless, Herobrine and his room on a server created as the game creates it; the Alpha look on the client. */
class NamelessJobsTest {
	/**
	 * One client instance serves every test; start reloads its resource packs once.
	 */
	private static final Minecraft MINECRAFT = Minecraft.getInstance();
	/**
	 * HOME is the centre of block (10, 64, 20); tests check that the player comes back to exactly
	 * this point.
	 */
	private static final Vec3 HOME = new Vec3(10.5, 64, 20.5);
	/**
	 * Static, because the listener registered once in start feeds it during every test; it is
	 * never cleared, so tests read its last entry.
	 */
	private static final List<DamageSource> DEATHS = new ArrayList<>();
	private final MinecraftServer server = new MinecraftServer();

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
		// Registered once for the class; each death on any server appends its damage source.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> DEATHS.add(source));
		// join blocks until the reload finishes, so textures and sprites exist before any frame is
		// rendered.
		MINECRAFT.reloadResourcePacks().join();
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	private ServerPlayer join(ResourceKey<Level> level, Vec3 at) {
		// Unlike a bare addFreshEntity, placeNewPlayer puts the player in the player list, which
		// chat broadcasts, respawning and networking go through.
		ServerPlayer player = new ServerPlayer(server.getLevel(level), "Steve");
		player.setPos(at);
		server.getPlayerList().placeNewPlayer(player);
		return player;
	}

	/** Looks at the spot, as the player turning there would. */
	private static void lookAt(ServerPlayer player, Vec3 spot) {
		// The offset runs from the eyes, not the feet, so the pitch aims the gaze itself.
		Vec3 to = spot.subtract(player.getEyePosition());
		// Yaw is atan2(-x, z) in degrees: a spot due east (x 1, z 0) gives -90, due south gives 0,
		// due north gives 180.
		player.setYRot((float) Math.toDegrees(Math.atan2(-to.x, to.z)));
		// Pitch is minus the angle of the rise over the horizontal distance, so a spot above the
		// eyes gives a negative pitch, looking up.
		player.setXRot((float) -Math.toDegrees(Math.atan2(to.y, to.horizontalDistance())));
	}

	/** A player who used a Traveler about to break on their stone at home (its first 1-in-80 roll comes out 0), once in the Nameless. */
	private ServerPlayer pulledIn() {
		// The stone goes under HOME, at block (10, 63, 20), so the player stands on it when using
		// the Traveler.
		server.overworld().setBlockAndUpdate(BlockPos.containing(HOME).below(), Blocks.STONE.defaultBlockState());
		ServerPlayer player = join(Level.OVERWORLD, HOME);
		ItemStack traveler = new ItemStack(ModItems.DIMENSION_TRAVELER);
		// One point short of its maximum damage, so a single use breaks it.
		traveler.setDamageValue(traveler.getMaxDamage() - 1);
		player.setItemSlot(EquipmentSlot.MAINHAND, traveler);
		player.getRandom().setSeed(0);
		player.gameMode.useItem(player, player.level(), traveler, InteractionHand.MAIN_HAND);
		// One tick more than the pull delay, so the pull has run by the time the helper returns.
		tick(Nameless.PULL_DELAY + 1);
		return player;
	}

	/** Ten minutes in, at full dread, until Herobrine asks his question. */
	private ServerPlayer asked() {
		ServerPlayer player = pulledIn();
		player.setAttached(Nameless.TIME, Herobrine.FULL_DREAD);
		// Up to 6000 ticks, five minutes, ticked one at a time and stopping as soon as Herobrine
		// waits for an answer.
		for (int tick = 0; tick < 6000 && !Herobrine.waitingForAnswer(player); tick++) tick(1);
		return player;
	}

	/** Answered in the chat and taken into a house of the room. */
	private ServerPlayer inTheRoom() {
		ServerPlayer player = asked();
		// The message is built with no arguments; the chat test further down shows that chat
		// taking nobody in when no question was asked.
		server.getPlayerList().broadcastChatMessage(new PlayerChatMessage(), player, new ChatType.Bound());
		tick(Nameless.PULL_DELAY + 1);
		return player;
	}

	/** Walks out through the right-hand door (seen from inside, facing the doors) or the left-hand one. */
	private void walkOut(ServerPlayer player, boolean right) {
		// The doors stand at x ±2 and z -4 from the house block, with their lower half one block
		// up, so this spot is one block past the chosen door, outside.
		player.setPos(Vec3.atBottomCenterOf(player.getAttached(HerobrineRoom.HOUSE).offset(right ? 2 : -2, 1, -5)));
		tick(1);
	}

	/** The shrine's netherrack, its chunk generated as when the player comes near. */
	private static BlockPos shrine(ServerLevel nameless) {
		BlockPos netherrack = Nameless.shrine(nameless);
		// Shifting by 4 turns block coordinates into chunk coordinates, e.g. x 37 into chunk 2,
		// and getChunk generates that chunk.
		nameless.getChunk(netherrack.getX() >> 4, netherrack.getZ() >> 4);
		return netherrack;
	}

	private List<HerobrineEntity> herobrines(ServerLevel level) {
		// A copy, so the list stays the same while later ticks add or remove entities.
		return List.copyOf(level.getEntities(EntityTypeTest.forClass(HerobrineEntity.class), herobrine -> true));
	}

	@Test
	void aTravelerAboutToBreakPullsThePlayerInAndLightingTheShrineSendsThemHome() {
		ServerPlayer player = pulledIn();
		ServerLevel nameless = player.level();
		assertSame(server.getLevel(Nameless.LEVEL), nameless);
		assertTrue(player.getMainHandItem().isEmpty());
		// The trip records the state, the home dimension and the return point HOME; the last field
		// is 0.
		assertEquals(new Nameless.Trip(Nameless.State.TRAPPED, Level.OVERWORLD, HOME, 0), player.getAttached(Nameless.TRIP));
		assertEquals(Blocks.GRASS_BLOCK, nameless.getBlockState(player.blockPosition().below()).getBlock());
		// The shrine of the rings, and the dungeons with their own loot.
		BlockPos netherrack = shrine(nameless);
		assertEquals(List.of(Blocks.NETHERRACK, Blocks.GOLD_BLOCK), List.of(nameless.getBlockState(netherrack).getBlock(),
			nameless.getBlockState(netherrack.below()).getBlock()));
		// Some block entity in chunk (0, 0) must be a chest that uses the mod's Nameless dungeon
		// loot table.
		assertTrue(nameless.getChunk(0, 0).getBlockEntities().values().stream().anyMatch(chest -> chest instanceof ChestBlockEntity dungeon
			&& dungeon.getLootTable().identifier().equals(LorroVelMod.id("chests/nameless_dungeon"))));

		// The player stands 2 blocks west of the netherrack before lighting its top face.
		player.setPos(Vec3.atBottomCenterOf(netherrack.west(2)));
		ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
		player.setItemSlot(EquipmentSlot.MAINHAND, flint);
		player.gameMode.useItemOn(player, nameless, flint, InteractionHand.MAIN_HAND,
			new BlockHitResult(Vec3.atCenterOf(netherrack), Direction.UP, netherrack, false));
		tick(10);
		// Ten ticks on, the fire above the netherrack is gone and a single Herobrine is in the
		// level.
		assertTrue(nameless.getBlockState(netherrack.above()).isAir());
		assertEquals(1, herobrines(nameless).size());
		// Another 51 ticks bring the player home, to the exact point HOME, marked as escaped.
		tick(51);
		assertSame(server.overworld(), player.level());
		assertEquals(HOME, player.position());
		assertEquals(Nameless.State.ESCAPED, player.getAttached(Nameless.TRIP).state());
	}

	@Test
	void herobrineHauntsATrappedPlayerWithEventsSightingsAndASignFacingThem() {
		ServerPlayer player = pulledIn();
		ServerLevel nameless = player.level();
		player.setAttached(Nameless.TIME, Herobrine.FULL_DREAD);
		// Looking north at a door and a chest, with another of each behind; those in view are met first.
		player.setYRot(180);
		BlockPos feet = player.blockPosition();
		// Clears a box 9 wide, 4 high and 9 deep around the feet, so only the placed doors and
		// chests are there.
		for (BlockPos pos : BlockPos.betweenClosed(feet.offset(-4, 0, -4), feet.offset(4, 3, 4))) nameless.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
		List<BlockPos> doors = List.of(feet.north(3), feet.south(3));
		List<BlockPos> chests = List.of(feet.offset(-2, 0, -3), feet.offset(1, 0, 3));
		for (int i = 0; i < 2; i++) {
			nameless.setBlockAndUpdate(doors.get(i), Blocks.OAK_DOOR.defaultBlockState());
			nameless.setBlockAndUpdate(doors.get(i).above(), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
			nameless.setBlockAndUpdate(chests.get(i), Blocks.CHEST.defaultBlockState());
			((ChestBlockEntity) nameless.getBlockEntity(chests.get(i))).setItem(0, new ItemStack(Items.FLINT_AND_STEEL));
		}
		boolean toggled = false;
		boolean shuffled = false;
		// Up to 12000 ticks, ten minutes; each tick the door and chest in view must stay
		// untouched, while the loop records whether the door behind ever opened and the flint and
		// steel in the chest behind ever vanished.
		for (int tick = 0; tick < 12000 && !(toggled && shuffled); tick++) {
			tick(1);
			assertFalse(nameless.getBlockState(doors.get(0)).getValue(DoorBlock.OPEN));
			assertTrue(((ChestBlockEntity) nameless.getBlockEntity(chests.get(0))).getItem(0).is(Items.FLINT_AND_STEEL));
			toggled |= nameless.getBlockState(doors.get(1)).getValue(DoorBlock.OPEN);
			shuffled |= ((ChestBlockEntity) nameless.getBlockEntity(chests.get(1))).getItem(0).isEmpty();
		}
		assertTrue(toggled && shuffled);

		SignBlockEntity sign = null;
		// Ticks until a sign exists in the nine chunks around chunk (0, 0) and a Herobrine is
		// present, for up to 6000 ticks.
		for (int tick = 0; tick < 6000 && (sign == null || herobrines(nameless).isEmpty()); tick++) {
			tick(1);
			for (int x = -1; x <= 1 && sign == null; x++) {
				for (int z = -1; z <= 1 && sign == null; z++) {
					sign = (SignBlockEntity) nameless.getChunk(x, z).getBlockEntities().values().stream()
						.filter(SignBlockEntity.class::isInstance).findFirst().orElse(null);
				}
			}
		}
		// The sign's front faces the player.
		Vec3 toPlayer = player.position().subtract(Vec3.atBottomCenterOf(sign.getBlockPos()));
		// A standing sign's rotation runs in 16 steps of 22.5 degrees.
		float facing = sign.getBlockState().getValue(StandingSignBlock.ROTATION) * 22.5F;
		// The facing must lie within half a step, 11.25 degrees, of the direction to the player,
		// found with the same formula as lookAt; wrapDegrees keeps the difference between -180 and
		// 180, so facings of 350 and -5 differ by -5, not 355.
		assertTrue(Math.abs(Mth.wrapDegrees(facing - Math.toDegrees(Math.atan2(-toPlayer.x, toPlayer.z)))) <= 11.25F);
		// Herobrine watches from the edge of sight until looked at.
		HerobrineEntity herobrine = herobrines(nameless).getFirst();
		// watching gives the UUID of the player this Herobrine watches.
		assertEquals(player.getUUID(), herobrine.watching());
		// Turning to his eyes and ticking once must remove him.
		lookAt(player, herobrine.getEyePosition());
		tick(1);
		assertTrue(herobrine.isRemoved());
	}

	@Test
	void answeringHerobrineTakesThePlayerToAHouseWhoseRightDoorLeadsHome() {
		ServerPlayer player = inTheRoom();
		ServerLevel room = player.level();
		assertSame(server.getLevel(HerobrineRoom.LEVEL), room);
		BlockPos house = player.getAttached(HerobrineRoom.HOUSE);
		// The player arrives one block up and three blocks south of the house block, inside.
		assertEquals(Vec3.atBottomCenterOf(house.offset(0, 1, 3)), player.position());
		assertEquals(Blocks.OAK_DOOR, room.getBlockState(house.offset(2, 1, -4)).getBlock());

		// RIGHT holds which door leads home, so the player takes that one.
		walkOut(player, player.getAttached(HerobrineRoom.RIGHT));
		assertSame(server.overworld(), player.level());
		assertEquals(HOME, player.position());
		assertEquals(Nameless.State.ESCAPED, player.getAttached(Nameless.TRIP).state());
		// Once the player is home, the house is no longer attached.
		assertNull(player.getAttached(HerobrineRoom.HOUSE));
	}

	@Test
	void theWrongDoorLetsHerobrineInToKillAndDeathBringsThePlayerBackToTheHouse() {
		ServerPlayer player = inTheRoom();
		ServerLevel room = player.level();
		BlockPos house = player.getAttached(HerobrineRoom.HOUSE);
		// The player takes the other door, which lets a single Herobrine into the room.
		walkOut(player, !player.getAttached(HerobrineRoom.RIGHT));
		assertEquals(1, herobrines(room).size());
		// Within 13 ticks the player is dead, and the last recorded death's source is the room's
		// damage type.
		tick(13);
		assertFalse(player.isAlive());
		assertTrue(DEATHS.getLast().is(HerobrineRoom.DAMAGE));

		// Respawning puts the player back in the same room at the same house, on the house's
		// arrival spot.
		ServerPlayer respawned = server.getPlayerList().respawn(player, false, Entity.RemovalReason.KILLED);
		assertSame(room, respawned.level());
		assertEquals(house, respawned.getAttached(HerobrineRoom.HOUSE));
		assertEquals(Vec3.atBottomCenterOf(house.offset(0, 1, 3)), respawned.position());
	}

	@Test
	void aTrappedPlayerWhoDiesComesBackTrapped() {
		ServerPlayer player = pulledIn();
		// Fall damage of Float.MAX_VALUE kills outright.
		player.hurtServer(player.level(), player.damageSources().fall(), Float.MAX_VALUE);
		ServerPlayer respawned = server.getPlayerList().respawn(player, false, Entity.RemovalReason.KILLED);
		assertSame(server.getLevel(Nameless.LEVEL), respawned.level());
		// The trip attached after respawning equals the one from before the death.
		assertEquals(player.getAttached(Nameless.TRIP), respawned.getAttached(Nameless.TRIP));
	}

	@Test
	void theShrineRepairsItsCoreOnlyOutOfSight() {
		ServerPlayer player = pulledIn();
		ServerLevel nameless = player.level();
		BlockPos netherrack = shrine(nameless);
		// Stands 3 blocks west of the netherrack, looking at its centre.
		player.setPos(Vec3.atBottomCenterOf(netherrack.west(3)));
		lookAt(player, Vec3.atCenterOf(netherrack));
		// Removes the netherrack and the block north of it; 40 ticks with them in view must leave
		// the core broken.
		nameless.setBlockAndUpdate(netherrack, Blocks.AIR.defaultBlockState());
		nameless.setBlockAndUpdate(netherrack.north(), Blocks.AIR.defaultBlockState());
		tick(40);
		assertTrue(nameless.getBlockState(netherrack).isAir());

		// Turning 180 degrees puts the core out of sight, and 40 ticks later the netherrack and
		// the redstone torch north of it are back.
		player.setYRot(player.getYRot() + 180);
		tick(40);
		assertEquals(Blocks.NETHERRACK, nameless.getBlockState(netherrack).getBlock());
		assertEquals(Blocks.REDSTONE_TORCH, nameless.getBlockState(netherrack.north()).getBlock());
	}

	@Test
	void chatWithoutAQuestionTakesNobodyInAndAnEscapedPlayersCountdownEndsInASightingOrAWhisper() {
		ServerPlayer trapped = pulledIn();
		// The trapped player chats with no question asked; after the pull delay it must still be
		// in the Nameless.
		server.getPlayerList().broadcastChatMessage(new PlayerChatMessage(), trapped, new ChatType.Bound());
		tick(Nameless.PULL_DELAY + 1);
		assertSame(server.getLevel(Nameless.LEVEL), trapped.level());

		ServerPlayer escaped = join(Level.OVERWORLD, HOME);
		// An escaped player whose home-sign countdown is already at 0.
		escaped.setAttached(Nameless.TRIP, new Nameless.Trip(Nameless.State.ESCAPED, Level.OVERWORLD, HOME, 0));
		escaped.setAttached(Herobrine.HOME_SIGN, 0);
		tick(1);
		// After one tick exactly one of two things has happened: a Herobrine in the Overworld or a
		// system message to the player.
		assertEquals(1, herobrines(server.overworld()).size() + escaped.systemMessages.size());
		// The countdown then starts again at 36000 ticks or more, thirty minutes.
		assertTrue(escaped.getAttached(Herobrine.HOME_SIGN) >= 36_000);
	}


	private static void frame() {
		// Renders one frame at partial tick 0.5; the recorded submits, quads and GUI calls are
		// read afterwards.
		MINECRAFT.gameRenderer.render(ignoreFrozen -> 0.5F, true);
	}

	@Test
	void inTheNamelessAndTheRoomTheAlphaLookIsOnAndElsewhereOff() {
		// The same checks run in the Nameless, the room and the Overworld, and the Alpha look is
		// expected only in the first two.
		for (ResourceKey<Level> dimension : List.of(Nameless.LEVEL, HerobrineRoom.LEVEL, Level.OVERWORLD)) {
			boolean alpha = dimension != Level.OVERWORLD;
			TestWorlds.enter(dimension);
			Entity cow = EntityTypes.COW.create(MINECRAFT.level, EntitySpawnReason.COMMAND);
			cow.setPos(3, 64, 0);
			MINECRAFT.level.addFreshEntity(cow);
			BlockPos stone = new BlockPos(1, 63, 1);
			MINECRAFT.level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
			frame();

			assertEquals(alpha ? CloudStatus.FAST : CloudStatus.FANCY, MINECRAFT.options.getCloudStatus());
			// Outside the Alpha look the effective render distance is 12.
			assertEquals(alpha ? AlphaLook.RENDER_DISTANCE : 12, MINECRAFT.options.getEffectiveRenderDistance());
			Identifier cowTexture = Identifier.withDefaultNamespace("textures/entity/cow/temperate_cow.png");
			// The first submit of the frame is taken as the cow's model, and its Sampler0 texture
			// must be the Alpha cow texture only in the first two levels.
			assertEquals(alpha ? LorroVelMod.id("textures/entity/alpha/cow/temperate_cow.png") : cowTexture,
				((ModelSubmit) MINECRAFT.gameRenderer.submits().submits().getFirst()).renderType().setup().textures().get("Sampler0"));
			TextureAtlasSprite sprite = AlphaLook.blockAtlas().getSprite(alpha ? LorroVelMod.id("block/alpha/stone")
				: Identifier.withDefaultNamespace("block/stone"));
			LevelRenderer.BlockQuad top = MINECRAFT.levelRenderer.blockQuads().stream()
				.filter(quad -> quad.pos().equals(stone) && quad.face() == Direction.UP).findFirst().orElseThrow();
			// The smallest u among the top face's four corners must equal the chosen sprite's u0
			// within 1e-6, so the quad samples that sprite.
			assertEquals(sprite.getU0(), Math.min(Math.min(top.u()[0], top.u()[1]), Math.min(top.u()[2], top.u()[3])), 1e-6);
			// Text starting with the Alpha version line is drawn only when the Alpha look is on.
			assertEquals(alpha, MINECRAFT.gameRenderer.gui().calls.stream().anyMatch(call -> call.method().equals("text")
				&& ((Component) call.args().getFirst()).getString().startsWith("Minecraft Alpha v1.0.")));
		}
	}

	/** The glitch payload of a pull reaches the client, whose level-loading screen then shows the glitch at full strength. */
	@Test
	void thePullsGlitchPayloadDrawsTheGlitchOnTheLevelLoadingScreen() {
		ServerPlayer player = join(Level.OVERWORLD, HOME);
		TestWorlds.enter(Level.OVERWORLD);
		MINECRAFT.setScreen(new LevelLoadingScreen());
		// Sent before any pull, this payload must draw nothing: the frame makes no fill calls.
		ServerPlayNetworking.send(player, new Nameless.GlitchPayload(0));
		frame();
		assertTrue(MINECRAFT.gameRenderer.gui().calls.stream().noneMatch(call -> call.method().equals("fill")));

		pulledIn();
		frame();
		// Black, then at least 28 bands and strips of specks over it.
		List<GuiGraphicsExtractor.Call> calls = MINECRAFT.gameRenderer.gui().calls;
		// Call instances are compared by value, so this finds the last full-screen black fill.
		int black = calls.lastIndexOf(new GuiGraphicsExtractor.Call("fill", List.of(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF000000)));
		// More than 28 calls must follow that fill; black at index 5 of 40 calls leaves 34.
		assertTrue(black >= 0 && calls.size() - black > 28);
		MINECRAFT.setScreen(null);
		// Closes the screen and sends the same payload that drew nothing at the start of the test.
		ServerPlayNetworking.send(player, new Nameless.GlitchPayload(0));
	}
}
