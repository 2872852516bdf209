/*
 * Tests the mod's Void and marsh rules by running a whole game server. Each test joins players and
 * spawns mobs on stone floors, advances the server tick by tick, and then checks damage, effects,
 * glitched status or the item in a player's hand. The server and the two floored levels live in
 * instance fields, and JUnit builds a new instance for each test by default, so no world state
 * carries over between tests. The join, spawn and use helpers all work one block above the floor
 * top at y 64, and egg finds spawn eggs by their registry id.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.protocol.game.ServerboundPickItemFromEntityPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Void mobs, the Void Marsh and glitched mobs, on a server created as the game creates it. */
class VoidMobsTest {
	/**
	 * Field initializers run in the order written, so the server must be declared before the two
	 * levels, whose floor calls need it.
	 */
	private final MinecraftServer server = new MinecraftServer();
	/**
	 * Radius 12 puts the floor's edge at x 12, where the ghast test spawns its ghast.
	 */
	private final ServerLevel theVoid = floor(ModDimensions.THE_VOID, 12);
	private final ServerLevel overworld = floor(Level.OVERWORLD, 12);

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	/** A stone floor at y 64 around the origin. */
	private ServerLevel floor(ResourceKey<Level> key, int radius) {
		return TestWorlds.floor(server, key, radius, Blocks.STONE);
	}

	/**
	 * y 65 is the air block on top of the stone floor at y 64, so the player stands on the floor
	 * rather than inside it.
	 */
	private ServerPlayer join(ServerLevel level, double x, double z) {
		ServerPlayer player = new ServerPlayer(level, "Steve");
		player.setPos(x, 65, z);
		level.addFreshEntity(player);
		return player;
	}

	private static <T extends Mob> T spawn(EntityType<T> type, ServerLevel level, int x, int z) {
		return type.spawn(level, new BlockPos(x, 65, z), EntitySpawnReason.COMMAND);
	}

	private void tick(int ticks) {
		// Each call is one full server tick, and the supplier always answers true; at 20 ticks a
		// second, tick(60) is three seconds of game time.
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	private Holder<Biome> marsh() {
		// This throws, failing the test at once, if the biome registry or the marsh biome is
		// missing.
		return server.registryAccess().lookupOrThrow(Registries.BIOME).get(VoidMarsh.BIOME).orElseThrow();
	}

	@Test
	void aCowInTheVoidHuntsAndHitsAPlayer() {
		ServerPlayer player = join(theVoid, 0.5, 0.5);
		// The cow starts six blocks east of the player, and sixty ticks is the time it gets to
		// close that gap and strike.
		Mob cow = spawn(EntityTypes.COW, theVoid, 6, 0);
		tick(60);
		assertSame(cow, player.getLastHurtByMob());
		assertTrue(player.getHealth() < player.getMaxHealth());
	}

	@Test
	void anAdultHappyGhastShootsAnIceBallThatFreezesAndSlows() {
		ServerPlayer player = join(theVoid, 0.5, 0.5);
		Mob ghast = spawn(EntityTypes.HAPPY_GHAST, theVoid, 12, 0);
		tick(100);
		assertSame(ghast, player.getLastHurtByMob());
		// The player must be frozen past the full-freeze threshold, not just partly chilled.
		assertTrue(player.getTicksFrozen() > player.getTicksRequiredToFreeze());
		// Amplifier 1 is Slowness II, because amplifiers count from 0.
		assertEquals(1, player.getEffect(MobEffects.SLOWNESS).getAmplifier());
	}

	/** Goats, tamed cats and ridden horses never hunt; outside the Void only a glitched cow does. */
	@Test
	void excludedTamedRiddenAndUnglitchedAnimalsDoNotHunt() {
		ServerPlayer player = join(theVoid, 0.5, 0.5);
		spawn(EntityTypes.GOAT, theVoid, 3, 0);
		spawn(EntityTypes.CAT, theVoid, -3, 0).tame(player);
		// A second player joins at z 9 and rides the horse spawned at 0, 3, so the horse is ridden
		// before any tick runs.
		join(theVoid, 0.5, 9).startRiding(spawn(EntityTypes.HORSE, theVoid, 0, 3));
		ServerPlayer other = join(overworld, 0.5, 0.5);
		spawn(EntityTypes.COW, overworld, 3, 0);
		tick(60);
		assertNull(player.getLastHurtByMob());
		// The first half shows that the goat, the tamed cat, the ridden horse and the overworld
		// cow spared both players over 60 ticks; the glitched cow below must then attack within
		// the next 60.
		assertNull(other.getLastHurtByMob());
		Mob glitched = spawn(EntityTypes.COW, overworld, -3, 0);
		GlitchedMobs.setGlitched(glitched);
		tick(60);
		assertSame(glitched, other.getLastHurtByMob());
	}

	/** Under the open sky a zombie burns and a big slime hurts a player it touches, but not in the Void. */
	@Test
	void inTheVoidNothingBurnsAndSlimesSparePlayers() {
		for (ServerLevel level : new ServerLevel[] {theVoid, overworld}) {
			ServerPlayer player = join(level, 0.5, 0.5);
			// setSize(2, true) makes a slime big enough to deal contact damage, placed at x 1 so
			// it touches the player at 0.5.
			spawn(EntityTypes.SLIME, level, 1, 0).setSize(2, true);
			Mob zombie = spawn(EntityTypes.ZOMBIE, level, 8, 8);
			tick(2);
			// Two ticks are enough for a zombie under open overworld sky to catch fire; the same
			// expression is false in the Void.
			assertEquals(level == overworld, zombie.isOnFire());
			assertEquals(level == overworld, player.getHealth() < player.getMaxHealth());
		}
	}

	@Test
	void aSurvivalPlayerInTheMarshWaterWithersUntil20TicksAfterLeaving() {
		// This sets the marsh biome on a 9 by 9 patch at the player's foot level, y 65, and fills
		// only the columns with x below 0 with water.
		for (BlockPos pos : BlockPos.betweenClosed(-4, 65, -4, 4, 65, 4)) {
			theVoid.setBiome(pos, marsh());
			if (pos.getX() < 0) theVoid.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
		}
		ServerPlayer player = join(theVoid, -1.5, 0.5);
		tick(40);
		assertTrue(player.getEffect(MobEffects.WITHER).isInfiniteDuration());
		// x 2.5 is still marsh but dry, so the wither now runs out rather than lasting forever.
		player.setPos(2.5, 65, 0.5);
		tick(19);
		assertTrue(player.hasEffect(MobEffects.WITHER));
		// 19 ticks still withered and 21 not means the effect ends 20 ticks after the player
		// leaves the water, as the test name says.
		tick(2);
		assertFalse(player.hasEffect(MobEffects.WITHER));
	}

	/** Creative players, slimes and glitched mobs take no wither from the marsh's water, nor anyone from other water. */
	@Test
	void theImmuneAndOtherWatersAreSparedTheWither() {
		for (BlockPos pos : BlockPos.betweenClosed(-4, 65, -4, 4, 65, 4)) {
			// Every block of the patch is water, but only x below 0 is marsh, so the player at x
			// 2.5 stands in plain water.
			if (pos.getX() < 0) theVoid.setBiome(pos, marsh());
			theVoid.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
		}
		join(theVoid, -2.5, -2.5).setGameMode(GameType.CREATIVE);
		spawn(EntityTypes.SLIME, theVoid, -3, 3);
		spawn(EntityTypes.COW, theVoid, -1, 0);
		join(theVoid, 2.5, 0.5);
		// The zombie at -2, 2 stands in marsh water and is the only entity here expected to
		// wither.
		Mob plain = spawn(EntityTypes.ZOMBIE, theVoid, -2, 2);
		tick(2);
		for (Entity entity : theVoid.getAllEntities()) {
			// The cast assumes every entity in the level is living; toString is the failure
			// message, so it names the entity that failed.
			if (entity != plain) assertFalse(((LivingEntity) entity).hasEffect(MobEffects.WITHER), entity.toString());
		}
		assertTrue(plain.hasEffect(MobEffects.WITHER));
	}

	/** Slimes come to the marsh's surface, which their own spawn rule keeps them from elsewhere. */
	@Test
	void slimesSpawnNaturallyOnTheMarshSurface() {
		// This is a wider floor than the field's, with radius 48 so natural spawning has room; the
		// box below at ±64 covers all of it.
		ServerLevel level = floor(ModDimensions.THE_VOID, 48);
		for (BlockPos pos : BlockPos.betweenClosed(-48, 65, -48, 48, 65, 48)) level.setBiome(pos, marsh());
		join(level, 0.5, 0.5).setGameMode(GameType.CREATIVE);
		tick(60);
		assertFalse(level.getEntitiesOfClass(Slime.class, new AABB(-64, 0, -64, 64, 128, 64)).isEmpty());
	}

	@Test
	void aMobLoadedInTheVoidIsGlitchedAndNamedSo() {
		ServerPlayer player = join(theVoid, 0.5, 0.5);
		use(player, new ItemStack(egg(EntityTypes.COW, false)));
		// The egg is used on the block at 2, 64, 0, so the cow appears inside this box; getFirst
		// expects at least one mob there.
		Mob cow = theVoid.getEntitiesOfClass(Mob.class, new AABB(-4, 60, -4, 4, 70, 4)).getFirst();
		assertTrue(GlitchedMobs.isGlitched(cow));
		assertEquals("entity.lorrovel.glitched", ((TranslatableContents) cow.getName().getContents()).getKey());
	}

	@Test
	void aGlitchedSpawnEggSpawnsAGlitchedMobOutsideTheVoid() {
		ServerPlayer player = join(overworld, 0.5, 0.5);
		// A count of 2 lets the check below see the one egg that was used, since the stack is left
		// at 1 instead of empty.
		ItemStack egg = new ItemStack(egg(EntityTypes.PIG, true), 2);
		use(player, egg);
		Mob pig = overworld.getEntitiesOfClass(Mob.class, new AABB(-4, 60, -4, 4, 70, 4)).getFirst();
		assertSame(EntityTypes.PIG, pig.getType());
		assertTrue(GlitchedMobs.isGlitched(pig));
		assertEquals(1, egg.getCount());
	}

	@Test
	void pickingAGlitchedMobGivesItsGlitchedEggAndAPlainOneItsPlainEgg() {
		ServerPlayer player = join(overworld, 0.5, 0.5);
		// The player is put in creative mode for picking from an entity, and each pick must put
		// the egg in the main hand.
		player.setGameMode(GameType.CREATIVE);
		Mob plain = spawn(EntityTypes.COW, overworld, 2, 0);
		Mob glitched = spawn(EntityTypes.COW, overworld, -2, 0);
		GlitchedMobs.setGlitched(glitched);
		player.connection.handlePickItemFromEntity(new ServerboundPickItemFromEntityPacket(plain.getId(), false));
		assertSame(egg(EntityTypes.COW, false), player.getMainHandItem().getItem());
		player.connection.handlePickItemFromEntity(new ServerboundPickItemFromEntityPacket(glitched.getId(), false));
		assertSame(egg(EntityTypes.COW, true), player.getMainHandItem().getItem());
	}

	private static Item egg(EntityType<?> type, boolean glitched) {
		Identifier id = EntityType.getKey(type);
		// Glitched eggs use the mod's namespace, so cow gives glitched_cow_spawn_egg; plain eggs
		// keep the mob's own namespace with _spawn_egg added, so cow gives cow_spawn_egg.
		return BuiltInRegistries.ITEM.getValue(glitched ? LorroVelMod.id("glitched_" + id.getPath() + "_spawn_egg") : id.withSuffix("_spawn_egg"));
	}

	/** Uses the item on the top of the floor block at 2, 64, 0. */
	private static void use(ServerPlayer player, ItemStack stack) {
		// The stack goes in the main hand first because the use below names MAIN_HAND and passes
		// that same stack.
		player.setItemSlot(EquipmentSlot.MAINHAND, stack);
		BlockPos floor = new BlockPos(2, 64, 0);
		// The hit is on the UP face of the floor block, so anything placed or spawned ends up on
		// top of it at y 65.
		player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND,
			new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
	}
}
