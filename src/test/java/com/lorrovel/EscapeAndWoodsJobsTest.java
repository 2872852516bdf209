/*
 * Runs a server in-process: each test instance builds a new MinecraftServer and a grass floor of
 * radius 12 in its Overworld, adds players through the player list and advances time with
 * tickServer. The tests cover the Void's Escape rule set from the Create World screen, its
 * sending, timing and failure, the two wood sets' stripping, saplings and boats, the Resverd
 * forest's berries and spirits, and the creative tab's contents. Each test reaches its result by
 * ticking the server and then reading the world, the players or the tab.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.lorrovel.client.VoidEscapeClient;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Void's Escape from its Create World mode, the wood sets, the Resverd forest and the creative tab. */
class EscapeAndWoodsJobsTest {
	/**
	 * The server has to be built first, since the floor below is made on it.
	 */
	private final MinecraftServer server = new MinecraftServer();
	private final ServerLevel overworld = floor(Level.OVERWORLD, 12);

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	/** A grass floor at y 64 around the origin. */
	private ServerLevel floor(ResourceKey<Level> key, int radius) {
		return TestWorlds.floor(server, key, radius, Blocks.GRASS_BLOCK);
	}

	private ServerPlayer join(ServerLevel level, double x, double z, ItemStack held) {
		// The player stands at y 65, one block above the floor, and has its held item before it is
		// placed in the player list.
		ServerPlayer player = new ServerPlayer(level, "Steve");
		player.setPos(x, 65, z);
		player.setItemSlot(EquipmentSlot.MAINHAND, held);
		server.getPlayerList().placeNewPlayer(player);
		return player;
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	@Test
	void theVoidsEscapeWorldSendsAJoiningPlayerToTheVoidAndAnnouncesItsEscape() {
		CreateWorldScreen screen = new CreateWorldScreen();
		screen.init(400, 300);
		CycleButton<?> modes = (CycleButton<?>) screen.children().get(0);
		// Three presses of the first child, the game-mode cycle button, land on the Void's Escape
		// mode.
		for (int i = 0; i < 3; i++) modes.onPress();
		assertSame(VoidEscapeClient.MODE, modes.getValue());
		assertEquals("selectWorld.gameMode.void_escape", ((TranslatableContents) modes.getMessage().getContents()).getKey());
		((Button) screen.children().get(1)).onPress();
		// The rule's value from the world the screen just created is copied into this server's
		// game rules.
		server.getGameRules().set(VoidEscape.RULE, screen.created.getLast().get(VoidEscape.RULE));

		ServerPlayer player = join(overworld, 0.5, 0.5, ItemStack.EMPTY);
		// After 41 ticks the player is in the Void, and its protection has counted down about 40
		// ticks, within one tick either way.
		tick(41);
		assertSame(server.getLevel(ModDimensions.THE_VOID), player.level());
		assertEquals(VoidEscape.TIME_LIMIT - 40, player.getEffect(ModEffects.VOID_PROTECTION).getDuration(), 1);

		player.teleport(new TeleportTransition(overworld, new Vec3(0.5, 65, 0.5), Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
		tick(1);
		TranslatableContents announced = (TranslatableContents) server.getPlayerList().systemMessages.getLast().getContents();
		// 41 + 1 = 42 ticks at 20 per second is 2.1 seconds, shown as 0:00:02 in the message's
		// second argument.
		assertEquals(List.of("lorrovel.void_escape.escaped_chat", "0:00:02"), List.of(announced.getKey(), announced.getArgs()[1]));
		assertNull(player.getEffect(ModEffects.VOID_PROTECTION));
	}

	@Test
	void aCreativePlayerIsNotSentAndADeathFailsTheRunIntoASpectatorWhereItDied() {
		server.getGameRules().set(VoidEscape.RULE, true);
		// The creative player joins first, at the origin, and the survival player two blocks east.
		ServerPlayer creative = join(overworld, 0.5, 0.5, ItemStack.EMPTY);
		creative.setGameMode(GameType.CREATIVE);
		ServerPlayer player = join(overworld, 2.5, 0.5, ItemStack.EMPTY);
		tick(2);
		assertSame(overworld, creative.level());
		// A creative player gets no run attached at all.
		assertNull(creative.getAttached(VoidEscape.RUN));

		// By now the survival player has been sent, so its level is the Void.
		ServerLevel theVoid = player.level();
		BlockPos died = player.blockPosition();
		// 1000 fall damage kills the player before it respawns.
		player.hurtServer(theVoid, theVoid.damageSources().fall(), 1000);
		ServerPlayer back = server.getPlayerList().respawn(player, false, Entity.RemovalReason.KILLED);
		tick(2);
		assertEquals(VoidEscape.Run.FAILED, back.getAttached(VoidEscape.RUN));
		assertTrue(back.isSpectator());
		assertSame(theVoid, back.level());
		// After failing, the player is a spectator in the same level and block where it died.
		assertEquals(died, back.blockPosition());
	}

	@Test
	void anAxeStripsTheLogsAndSaplingsGrowTheirTreesOnRandomTicks() {
		// The mod's own axes, through the game's axes tag.
		List<ItemStack> axes = List.of(new ItemStack(ModItems.ABYSSITE_AXE), new ItemStack(ModItems.SINGULARITY_AXE));
		ServerPlayer player = join(overworld, 8.5, 8.5, ItemStack.EMPTY);
		List<Block> logs = List.of(RidgedWood.LOG, ResverdWood.WOOD);
		List<Block> stripped = List.of(RidgedWood.STRIPPED_LOG, ResverdWood.STRIPPED_WOOD);
		for (int i = 0; i < 2; i++) {
			BlockPos at = new BlockPos(i, 65, -4);
			player.setItemSlot(EquipmentSlot.MAINHAND, axes.get(i));
			// The log is placed on the X axis, so stripping must keep that axis.
			overworld.setBlockAndUpdate(at, logs.get(i).defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X));
			player.gameMode.useItemOn(player, overworld, axes.get(i), InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
			assertEquals(stripped.get(i).defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), overworld.getBlockState(at));
			// Each strip costs its axe one point of durability.
			assertEquals(1, axes.get(i).getDamageValue());
		}

		// The second sapling stands at the floor's edge, 12 blocks from the origin on both axes.
		List<BlockPos> saplings = List.of(new BlockPos(3, 65, 3), new BlockPos(12, 65, 12));
		overworld.setBlockAndUpdate(saplings.get(0), RidgedWood.SAPLING.defaultBlockState());
		overworld.setBlockAndUpdate(saplings.get(1), ResverdWood.SAPLING.defaultBlockState());
		server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096);
		// Stops early once neither position holds a sapling, or after 200 ticks.
		for (int i = 0; i < 200 && saplings.stream().anyMatch(pos -> overworld.getBlockState(pos).getBlock() instanceof SaplingBlock); i++) {
			tick(1);
		}
		// Trunks of the data's base height or more, under their leaves.
		List<List<Block>> trees = List.of(List.of(RidgedWood.LOG, RidgedWood.LEAVES), List.of(ResverdWood.LOG, ResverdWood.LEAVES));
		List<Integer> baseHeights = List.of(6, 5);
		for (int i = 0; i < 2; i++) {
			BlockPos top = saplings.get(i);
			while (overworld.getBlockState(top).is(trees.get(i).get(0))) top = top.above();
			assertTrue(top.getY() - 65 >= baseHeights.get(i));
			// The first block above the trunk must be the tree's leaves.
			assertTrue(overworld.getBlockState(top).is(trees.get(i).get(1)));
		}
	}

	@Test
	void boatsArePlacedByTheirItemsAndByADispenser() {
		ItemStack boat = new ItemStack(RidgedWood.BOAT_ITEM);
		ServerPlayer player = join(overworld, 0.5, 0.5, boat);
		// A pitch of 90 looks straight down, onto the floor.
		player.setXRot(90);
		assertEquals(InteractionResult.SUCCESS, player.gameMode.useItem(player, overworld, boat, InteractionHand.MAIN_HAND));
		// The stack held a single boat, so placing it empties the stack.
		assertTrue(boat.isEmpty());

		BlockPos at = new BlockPos(5, 65, 0);
		overworld.setBlockAndUpdate(at, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
		((DispenserBlockEntity) overworld.getBlockEntity(at)).setItem(0, new ItemStack(ResverdWood.CHEST_BOAT_ITEM));
		// The dispenser fires one tick later, so two ticks are enough for it to place the chest
		// boat.
		overworld.scheduleTick(at, Blocks.DISPENSER, 1);
		tick(2);
		List<AbstractBoat> boats = overworld.getEntitiesOfClass(AbstractBoat.class, new AABB(-8, 60, -8, 8, 70, 8));
		// The expected order is the player's boat first, then the dispenser's chest boat.
		assertEquals(List.of(RidgedWood.BOAT, ResverdWood.CHEST_BOAT), boats.stream().map(Entity::getType).toList());
	}

	@Test
	void resverdSpiritsSpawnInTheirForestAndBerriesAreEaten() {
		ServerLevel theVoid = floor(ModDimensions.THE_VOID, 48);
		Holder<Biome> forest = server.registryAccess().lookupOrThrow(Registries.BIOME).get(ResverdForest.BIOME).orElseThrow();
		// Every floor column at y 65 is set to the forest biome.
		for (BlockPos pos : BlockPos.betweenClosed(-48, 65, -48, 48, 65, 48)) theVoid.setBiome(pos, forest);
		ItemStack berries = new ItemStack(ResverdForest.BERRIES, 2);
		ServerPlayer player = join(theVoid, 0.5, 0.5, berries);
		player.getFoodData().setFoodLevel(10);
		player.gameMode.useItem(player, theVoid, berries, InteractionHand.MAIN_HAND);
		tick(32);
		// Eating one berry takes food from 10 to 12 and leaves one of the two.
		assertEquals(12, player.getFoodData().getFoodLevel());
		assertEquals(1, berries.getCount());
		player.setGameMode(GameType.CREATIVE);
		AABB around = new AABB(-64, 0, -64, 64, 128, 64);
		// Waits up to 1000 ticks for a spirit to appear in the 128-block box.
		for (int i = 0; i < 1000 && theVoid.getEntitiesOfClass(ResverdSpiritEntity.class, around).isEmpty(); i++) tick(1);
		assertFalse(theVoid.getEntitiesOfClass(ResverdSpiritEntity.class, around).isEmpty());
	}

	@Test
	void theGlowingFruitTamesAndHealsASpiritThatSitsOrFollowsItsOwner() {
		ItemStack fruit = new ItemStack(ResverdSpirit.GLOWING_SPIRIT_FRUIT, 64);
		ServerPlayer player = join(overworld, 0.5, 0.5, fruit);
		ResverdSpiritEntity spirit = ResverdSpirit.TYPE.spawn(overworld, new BlockPos(-9, 65, 0), EntitySpawnReason.COMMAND);
		// Feeds fruit until the spirit is tame, at most 64 times.
		for (int i = 0; i < 64 && !spirit.isTame(); i++) player.interactOn(spirit, InteractionHand.MAIN_HAND);
		assertTrue(spirit.isOwnedBy(player));
		assertTrue(spirit.isInSittingPose());
		spirit.setHealth(5);
		player.interactOn(spirit, InteractionHand.MAIN_HAND);
		// One more fruit heals the spirit from 5 to 9.
		assertEquals(9, spirit.getHealth());

		// Sitting, it stays; the owner's empty hand makes it stand, and it follows the owner.
		player.setPos(11.5, 65, 0.5);
		tick(40);
		// The player moved to x 11.5, yet the sitting spirit, placed at x -9, is still below x -7.
		assertTrue(spirit.getX() < -7);
		player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		player.interactOn(spirit, InteractionHand.MAIN_HAND);
		assertFalse(spirit.isOrderedToSit());
		tick(60);
		// After standing up, the spirit must cross x 5, towards the owner at x 11.5.
		assertTrue(spirit.getX() > 5);
	}

	@Test
	void theCreativeTabListsTheModsItemsPotionsAndTheDatasEnchantedBooks() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ModCreativeTab.KEY);
		// The tab is built with this server's registries before its items are read.
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(server.registryAccess()));
		List<ItemStack> items = tab.getDisplayItems();
		for (Item item : List.of(ModItems.ABYSSITE, ModBlocks.CORRUPTED_STONE.asItem(), RidgedWood.SAPLING_ITEM, ResverdWood.CHEST_BOAT_ITEM,
			ResverdForest.BERRIES, ResverdSpirit.SPAWN_EGG, ModItems.DIMENSION_TRAVELER)) {
			assertTrue(items.stream().anyMatch(stack -> stack.is(item)), item.toString());
		}
		// The protection potion appears exactly once in each form, in the order drinkable, splash,
		// lingering.
		assertEquals(List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION), items.stream()
			.filter(stack -> stack.has(DataComponents.POTION_CONTENTS)
				&& stack.get(DataComponents.POTION_CONTENTS).potion().equals(ModEffects.VOID_PROTECTION_POTION))
			.map(ItemStack::getItem).toList());
		// Each enchantment on a book is written as its id and level, in tab order.
		assertEquals(List.of("lorrovel:void_aspect 1", "lorrovel:void_aspect 2", "lorrovel:void_resistance 1"), items.stream()
			.filter(stack -> stack.is(Items.ENCHANTED_BOOK))
			.flatMap(stack -> stack.getEnchantments().entrySet().stream())
			.map(entry -> entry.getKey().unwrapKey().orElseThrow().identifier() + " " + entry.getValue()).toList());
	}
}
