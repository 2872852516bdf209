/*
 * Exercises the Glitch and Glitch Gale mobs, glitch charges thrown by hand or fired by a
 * dispenser, and the Glitch mace, each test on a server of its own. The join and spawn calls place
 * players and mobs on a stone floor, and tick advances time in whole server ticks. Most checks
 * read void sickness through sick as the mark that a hit or wind burst reached an entity.
 * Knockback and launches are read from positions, and fall damage from health. Knot.start runs
 * once in the @BeforeAll method, before any test builds its server.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Glitch and the Glitch Gale, glitch charges and the Glitch mace, on a server created as the game creates it. */
class GlitchJobsTest {
	/** A seed whose first rolls make a mace hit lag its target, and onto the floor. */
	private static final long SEED = 64352;
	/**
	 * JUnit creates a new instance for each test method, so every test gets a fresh server and no
	 * world state carries over.
	 */
	private final MinecraftServer server = new MinecraftServer();
	/**
	 * Field initialisers run top to bottom, so server is already set when floor reads it.
	 */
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
	 * The floor's top face is at y 65, so a player placed at y 65 stands on it; adding it to the
	 * level makes it take part in the following ticks.
	 */
	private ServerPlayer join(ServerLevel level, double x, double y, double z, ItemStack held) {
		ServerPlayer player = new ServerPlayer(level, "Steve");
		player.setPos(x, y, z);
		player.setItemSlot(EquipmentSlot.MAINHAND, held);
		level.addFreshEntity(player);
		return player;
	}

	private void tick(int ticks) {
		// Each pass runs one full server tick, and the supplier answers true every time; at twenty
		// ticks a second, tick(20) is one game second.
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	private static boolean sick(LivingEntity entity) {
		return entity.hasEffect(ModEffects.VOID_SICKNESS);
	}

	@Test
	void aGlitchWalksToASurvivalPlayerAndHitsIt() {
		// The player keeps its default game mode, unlike the creative players of the spawn test.
		ServerPlayer player = join(overworld, 0.5, 65, 0.5, ItemStack.EMPTY);
		// The Glitch starts 8 blocks east, and 60 ticks, three seconds, must cover its walk and
		// its first hit.
		GlitchEntity glitch = ModEntities.GLITCH.spawn(overworld, new BlockPos(8, 65, 0), EntitySpawnReason.COMMAND);
		tick(60);
		assertSame(player, glitch.getTarget());
		assertSame(glitch, player.getLastHurtByMob());
	}

	@Test
	void aGlitchGaleChargesAndShootsAGaleChargeThatBurstsAndKnocksBack() {
		ServerPlayer player = join(overworld, 0.5, 65, 0.5, ItemStack.EMPTY);
		GlitchGaleEntity gale = ModEntities.GLITCH_GALE.spawn(overworld, new BlockPos(10, 65, 0), EntitySpawnReason.COMMAND);
		float charged = 0;
		// The loop stops early once the player is sick, so the ticks after the hit stay for the
		// knockback check; it keeps the highest charge seen in case the charge falls again after
		// the shot.
		for (int i = 0; i < 80 && !sick(player); i++) {
			tick(1);
			charged = Math.max(charged, gale.charge);
		}
		// The peak charge must reach exactly 1.0, not just rise.
		assertEquals(1.0F, charged);
		assertTrue(gale.rodSpin > 20);
		assertTrue(sick(player));
		// The Gale stood east at x 10.5, so two more ticks of knockback must carry the player west
		// of its start at x 0.5.
		tick(2);
		assertTrue(player.getX() < 0.5);
	}

	/** Glitches spawn naturally from a biome's spawn settings in the Void, and not in the Overworld. */
	@Test
	void glitchesSpawnNaturallyInTheVoidOnly() {
		// The biome is built directly, with no registry, and its spawn settings hold the Glitch as
		// the only entry, so any Glitch found later spawned naturally.
		Holder<Biome> biome = Holder.direct(new Biome(new EnvironmentAttributeMap(),
			new MobSpawnSettings.Builder().addSpawn(ModEntities.GLITCH, 100, 1, 2).build()));
		// Both levels get the same 48-block floor and the same biome, so the dimension is the only
		// difference between them; List.of keeps the order, Void first.
		List<ServerLevel> levels = List.of(floor(ModDimensions.THE_VOID, 48), floor(Level.OVERWORLD, 48));
		for (ServerLevel level : levels) {
			// The loop paints the biome over every column of the floor, from -48 to 48 inclusive,
			// 97 by 97 positions at y 65.
			for (BlockPos pos : BlockPos.betweenClosed(-48, 65, -48, 48, 65, 48)) level.setBiome(pos, biome);
			// Each level gets one creative player at the origin, so natural spawning has a player
			// to spawn around.
			join(level, 0.5, 65, 0.5, ItemStack.EMPTY).setGameMode(GameType.CREATIVE);
		}
		tick(40);
		// The box reaches 16 blocks past the floor's edge and spans y 0 to 128, so a Glitch that
		// wandered after spawning is still counted.
		AABB around = new AABB(-64, 0, -64, 64, 128, 64);
		assertFalse(levels.get(0).getEntitiesOfClass(GlitchEntity.class, around).isEmpty());
		assertTrue(levels.get(1).getEntitiesOfClass(GlitchEntity.class, around).isEmpty());
	}

	@Test
	void aThrownGlitchChargeBurstsOnAMobWithItsWindHit() {
		// Two charges let the second use show the cooldown: the first throw returns SUCCESS and
		// spends one, the second right after returns PASS and spends none, leaving a count of 1.
		ItemStack charges = new ItemStack(ModItems.GLITCH_CHARGE, 2);
		ServerPlayer player = join(overworld, 0.5, 65, 0.5, charges);
		// A yaw of -90 faces positive x, toward the zombie at x 6.5.
		player.setYRot(-90);
		LivingEntity zombie = EntityTypes.ZOMBIE.spawn(overworld, new BlockPos(6, 65, 0), EntitySpawnReason.COMMAND);
		assertEquals(InteractionResult.SUCCESS, player.gameMode.useItem(player, overworld, charges, InteractionHand.MAIN_HAND));
		assertEquals(InteractionResult.PASS, player.gameMode.useItem(player, overworld, charges, InteractionHand.MAIN_HAND));
		assertEquals(1, charges.getCount());
		// Six ticks cover the 6-block flight, the burst and the push that carries the zombie east
		// past its spawn at x 6.5.
		tick(6);
		assertTrue(sick(zombie));
		assertTrue(zombie.getX() > 6.5);
	}

	@Test
	void aDispenserFiresAGlitchCharge() {
		BlockPos at = new BlockPos(0, 65, 0);
		// Facing east aims the shot at the zombie 4 blocks away at x 4.
		overworld.setBlockAndUpdate(at, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
		DispenserBlockEntity dispenser = (DispenserBlockEntity) overworld.getBlockEntity(at);
		// Three charges in slot 4 make one shot visible as a count of 2.
		dispenser.setItem(4, new ItemStack(ModItems.GLITCH_CHARGE, 3));
		LivingEntity zombie = EntityTypes.ZOMBIE.spawn(overworld, new BlockPos(4, 65, 0), EntitySpawnReason.COMMAND);
		// The tick a redstone pulse schedules.
		overworld.scheduleTick(at, Blocks.DISPENSER, 1);
		// Eight ticks cover the scheduled tick at delay 1 plus the charge's flight to the zombie.
		tick(8);
		assertEquals(2, dispenser.getItem(4).getCount());
		assertTrue(sick(zombie));
	}

	/**
	 * A player's charge at its feet launches it with no fall damage and spares it, not a player beside it; a
	 * Glitch Gale's charge flies through a glitch and bursts on a wall, sparing a mob behind the wall.
	 */
	@Test
	void theWindHitSparesTheThrowerGlitchesAndWhatIsBehindCover() {
		ItemStack charge = new ItemStack(ModItems.GLITCH_CHARGE);
		ServerPlayer thrower = join(overworld, 0.5, 65, 0.5, charge);
		ServerPlayer beside = join(overworld, 1.5, 65, 0.5, ItemStack.EMPTY);
		// A pitch of 90 looks straight down, so the charge bursts at the thrower's feet.
		thrower.setXRot(90);
		thrower.gameMode.useItem(thrower, overworld, charge, InteractionHand.MAIN_HAND);
		double top = 0;
		// Sixty ticks, three seconds, give time to rise and land; the peak must pass y 67, more
		// than 2 blocks above the start at 65.
		for (int i = 0; i < 60; i++) {
			tick(1);
			top = Math.max(top, thrower.getY());
		}
		assertFalse(sick(thrower));
		assertTrue(sick(beside));
		assertTrue(top > 67);
		// Full health after the landing shows the launch caused no fall damage.
		assertEquals(thrower.getMaxHealth(), thrower.getHealth());

		// The second half runs in a fresh Nether floor, away from the two players of the first
		// half.
		ServerLevel level = floor(Level.NETHER, 12);
		// The wall stands at x 8, three blocks high (y 65 to 67) and three wide (z -1 to 1).
		for (BlockPos pos : BlockPos.betweenClosed(8, 65, -1, 8, 67, 1)) level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		GlitchGaleEntity gale = ModEntities.GLITCH_GALE.spawn(level, new BlockPos(0, 65, 0), EntitySpawnReason.COMMAND);
		GlitchEntity glitch = ModEntities.GLITCH.spawn(level, new BlockPos(4, 65, 0), EntitySpawnReason.COMMAND);
		// The open zombie stands at x 7.5, in front of the wall; the covered one at x 9.5 is
		// behind it.
		LivingEntity open = EntityTypes.ZOMBIE.spawn(level, new BlockPos(7, 65, 1), EntitySpawnReason.COMMAND);
		LivingEntity covered = EntityTypes.ZOMBIE.spawn(level, new BlockPos(9, 65, 0), EntitySpawnReason.COMMAND);
		// The charge is shot with the Gale as its owner, straight east at 0.7 per tick with no
		// spread; in 12 ticks it covers about 8.4 blocks, passing the Glitch at x 4.5 and reaching
		// the wall face at x 8.
		GlitchCharge.Gale shot = new GlitchCharge.Gale(gale, level);
		shot.shoot(1, 0, 0, 0.7F, 0);
		level.addFreshEntity(shot);
		tick(12);
		// The last recorded burst lies past x 7.5, at the wall rather than at the Glitch it flew
		// through.
		assertTrue(level.explosions.getLast().x > 7.5);
		assertFalse(sick(glitch));
		assertTrue(sick(open));
		assertFalse(sick(covered));
	}

	@Test
	void aGlitchMaceSmashGivesTheWindHitAroundAndLagsTheTarget() {
		// Starting at y 70 puts the player five blocks above the floor, so it falls before the
		// attack.
		ServerPlayer player = join(overworld, 0.5, 70, 0.5, new ItemStack(ModItems.GLITCH_MACE));
		LivingEntity struck = EntityTypes.ZOMBIE.spawn(overworld, new BlockPos(1, 65, 0), EntitySpawnReason.COMMAND);
		LivingEntity near = EntityTypes.ZOMBIE.spawn(overworld, new BlockPos(3, 65, 0), EntitySpawnReason.COMMAND);
		// The tamed wolf stands 2 blocks from the struck zombie, inside the burst, and must be
		// spared as the player's own pet.
		TamableAnimal pet = EntityTypes.WOLF.spawn(overworld, new BlockPos(1, 65, 2), EntitySpawnReason.COMMAND);
		pet.tame(player);
		while (player.fallDistance <= 1.5) tick(1);
		// Seeding both random sources just before the attack makes each roll of the hit
		// repeatable.
		player.getRandom().setSeed(SEED);
		struck.getRandom().setSeed(SEED);
		player.attack(struck);
		assertTrue(sick(struck));
		assertTrue(sick(near));
		assertFalse(sick(player));
		assertFalse(sick(pet));
		// The struck zombie must have moved off its spawn block, the lag that SEED's rolls
		// produce.
		assertNotEquals(new BlockPos(1, 65, 0), struck.blockPosition());
	}

	@Test
	void aGlitchMaceLaunchesItsWielderWithNoFallDamage() {
		ItemStack mace = new ItemStack(ModItems.GLITCH_MACE);
		ServerPlayer player = join(overworld, 0.5, 65, 0.5, mace);
		// The first use launches and returns SUCCESS; the second right after returns PASS, and
		// only the first costs durability, leaving a damage value of 1.
		assertEquals(InteractionResult.SUCCESS, player.gameMode.useItem(player, overworld, mace, InteractionHand.MAIN_HAND));
		assertEquals(InteractionResult.PASS, player.gameMode.useItem(player, overworld, mace, InteractionHand.MAIN_HAND));
		assertEquals(1, mace.getDamageValue());
		double top = 0;
		for (int i = 0; i < 60; i++) {
			tick(1);
			top = Math.max(top, player.getY());
		}
		// The peak must pass y 70, more than 5 blocks above the start, and within 60 ticks the
		// player must be back on the ground at full health.
		assertTrue(top > 70);
		assertTrue(player.onGround());
		assertEquals(player.getMaxHealth(), player.getHealth());
	}
}
