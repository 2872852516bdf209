/*
 * Covers the Void portal, Void sickness, the Void's lighter gravity and the fall from the End,
 * each on a fresh server per test. Players are added with join, and the server is advanced tick by
 * tick until effects, levels and attributes can be checked. A single damage listener, registered
 * once before all tests, appends every damage source to a static list shared by all tests and
 * never cleared. Gravity is checked against 0.08 times 0.4, that is 0.032, wherever it is
 * lightened.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Void portal, Void survival, Void gravity and the End fall, on a server created as the game creates it. */
class VoidJobsTest {
	/**
	 * Filled by the damage listener across all tests; it is never cleared, so checks read only its
	 * last entry.
	 */
	private static final List<DamageSource> HURT = new ArrayList<>();
	private final MinecraftServer server = new MinecraftServer();

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
		// ArrayList.add always returns true, so the listener records each damage source and never
		// blocks the damage.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> HURT.add(source));
	}

	private ServerPlayer join(ResourceKey<Level> level, double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(server.getLevel(level), "Steve");
		player.setPos(x, y, z);
		server.getLevel(level).addFreshEntity(player);
		return player;
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
	}

	private Holder<Enchantment> enchantment(ResourceKey<Enchantment> key) {
		// Throws when the key is not in the enchantment registry.
		return server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow();
	}

	/** Lights a portal with an amethyst block on the floor of a gap framed by the given blocks. */
	private static BlockPos light(ServerPlayer player, BlockPos gap, Block frame) {
		ServerLevel level = player.level();
		level.setBlockAndUpdate(gap.below(), Blocks.STONE.defaultBlockState());
		for (Direction side : Direction.Plane.HORIZONTAL) level.setBlockAndUpdate(gap.relative(side), frame.defaultBlockState());
		ItemStack amethyst = new ItemStack(Items.AMETHYST_BLOCK);
		player.setItemSlot(EquipmentSlot.MAINHAND, amethyst);
		player.gameMode.useItemOn(player, level, amethyst, InteractionHand.MAIN_HAND,
			new BlockHitResult(Vec3.atCenterOf(gap.below()), Direction.UP, gap.below(), false));
		return gap;
	}

	@Test
	void portalLightsAndTakesThePlayerToTheVoidAndBack() {
		ServerPlayer player = join(Level.OVERWORLD, 10.5, 80, 10.5);
		ServerLevel overworld = player.level();
		BlockPos gap = light(player, new BlockPos(10, 80, 10), ModBlocks.ABYSSITE_BLOCK);
		VoidPortalBlockEntity lit = (VoidPortalBlockEntity) overworld.getBlockEntity(gap);
		// The lit portal's beam is to end BEAM_TICKS after the current game time.
		assertEquals(overworld.getGameTime() + VoidPortalBlockEntity.BEAM_TICKS, lit.getBeamEndTime());
		// Lighting the portal uses up the amethyst block.
		assertTrue(player.getMainHandItem().isEmpty());

		// Two ticks carry a player standing in the portal to the Void.
		tick(2);
		ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);
		assertSame(theVoid, player.level());
		// Arrived on the frame of the portal built on the nearest island, which leads back to the column left.
		BlockPos there = player.blockPosition().below().south();
		SkyIslands.Land land = SkyIslands.nearestLand(SkyIslands.forLevel(theVoid), 10, 10);
		assertEquals(List.of(land.x(), land.z()), List.of(there.getX(), there.getZ()));
		VoidPortalBlockEntity arrival = (VoidPortalBlockEntity) theVoid.getBlockEntity(there);
		// The arrival portal records where it leads back to, and its first entry is the x of the
		// portal left, 10.
		assertEquals(10, arrival.getLeadsTo()[0]);

		// Out of the portal's cooldown, back in through the same portal: the Void's lighter gravity is left behind.
		tick(300);
		assertEquals(0.08 * 0.4, player.getAttributeValue(Attributes.GRAVITY), 1e-9);
		player.setPos(Vec3.atBottomCenterOf(there));
		tick(2);
		assertSame(overworld, player.level());
		// The return places the player one block north of the first gap and one block up.
		assertEquals(gap.north().above(), player.blockPosition());
		assertEquals(0.08, player.getAttributeValue(Attributes.GRAVITY), 1e-9);
	}

	@Test
	void aGapWithAMissingFrameBlockOrInHerobrinesRoomLightsNoPortal() {
		ServerPlayer player = join(Level.OVERWORLD, 0.5, 100, 0.5);
		BlockPos gap = light(player, new BlockPos(0, 100, 0), Blocks.STONE);
		// With a stone frame nothing is lit and the amethyst block stays in hand; in the Herobrine
		// room even a proper frame lights nothing.
		assertTrue(player.level().getBlockState(gap).isAir());
		assertFalse(player.getMainHandItem().isEmpty());

		ServerPlayer inTheRoom = join(HerobrineRoom.LEVEL, 0.5, 100, 0.5);
		assertTrue(inTheRoom.level().getBlockState(light(inTheRoom, new BlockPos(0, 100, 0), ModBlocks.ABYSSITE_BLOCK)).isAir());
	}

	@Test
	void theVoidSickensAnUnprotectedPlayerUntilProtected() {
		ServerPlayer player = join(ModDimensions.THE_VOID, 0.5, 300, 0.5);
		// Within 45 ticks an unprotected player has infinite sickness, has lost health, and was
		// last hurt by void damage.
		tick(45);
		assertTrue(player.getEffect(ModEffects.VOID_SICKNESS).isInfiniteDuration());
		assertTrue(player.getHealth() < player.getMaxHealth());
		assertTrue(HURT.getLast().is(ModEffects.VOID_DAMAGE));

		player.addEffect(new MobEffectInstance(ModEffects.VOID_PROTECTION, 100));
		// A single tick with protection is enough to clear the sickness.
		tick(1);
		assertNull(player.getEffect(ModEffects.VOID_SICKNESS));
	}

	@Test
	void creativeOrProtectedPlayersGetNoSickness() {
		ServerPlayer creative = join(ModDimensions.THE_VOID, 0.5, 300, 0.5);
		creative.setGameMode(GameType.CREATIVE);
		ServerPlayer armoured = join(ModDimensions.THE_VOID, 0.5, 300, 0.5);
		ItemStack chestplate = new ItemStack(ModItems.ABYSSITE_CHESTPLATE);
		chestplate.enchant(enchantment(ModEnchantments.VOID_RESISTANCE), 1);
		armoured.setItemSlot(EquipmentSlot.CHEST, chestplate);
		ServerPlayer drinker = join(ModDimensions.THE_VOID, 0.5, 300, 0.5);
		// Each player is shielded a different way: creative mode, a chestplate with Void
		// Resistance I, or a drunk protection potion.
		ItemStack potion = PotionContents.createItemStack(Items.POTION, ModEffects.VOID_PROTECTION_POTION);
		drinker.setItemSlot(EquipmentSlot.MAINHAND, potion);
		drinker.gameMode.useItem(drinker, drinker.level(), potion, InteractionHand.MAIN_HAND);
		// After 33 ticks none of the three is sick, and the drinker still has the protection
		// effect.
		tick(33);
		for (ServerPlayer player : List.of(creative, armoured, drinker)) {
			assertNull(player.getEffect(ModEffects.VOID_SICKNESS));
		}
		assertTrue(drinker.hasEffect(ModEffects.VOID_PROTECTION));
	}

	@Test
	void theAbyssiteSwordAndVoidAspectGiveSicknessOnAHit() {
		ServerPlayer player = join(Level.OVERWORLD, 0.5, 200, 0.5);
		ItemStack enchanted = new ItemStack(Items.DIAMOND_SWORD);
		enchanted.enchant(enchantment(ModEnchantments.VOID_ASPECT), 2);
		// Each weapon hits a fresh cow: the Abyssite sword gives 60 ticks of sickness and Void
		// Aspect II on a diamond sword gives 100.
		for (ItemStack weapon : List.of(new ItemStack(ModItems.ABYSSITE_SWORD), enchanted)) {
			LivingEntity cow = EntityTypes.COW.create(player.level(), EntitySpawnReason.COMMAND);
			player.setItemSlot(EquipmentSlot.MAINHAND, weapon);
			player.attack(cow);
			assertTrue(cow.getHealth() < cow.getMaxHealth());
			assertEquals(weapon == enchanted ? 100 : 60, cow.getEffect(ModEffects.VOID_SICKNESS).getDuration());
		}
	}

	@Test
	void theEndsBottomFallsIntoTheVoidsLighterGravity() {
		// A player at y -40 in the End is in the Void after one tick, in the column of the land
		// nearest (100, 100), and slow-falling.
		ServerPlayer player = join(Level.END, 100.5, -40, 100.5);
		tick(1);
		ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);
		assertSame(theVoid, player.level());
		SkyIslands.Land land = SkyIslands.nearestLand(SkyIslands.forLevel(theVoid), 100, 100);
		assertEquals(List.of(land.x(), land.z()), List.of(player.getBlockX(), player.getBlockZ()));
		assertTrue(player.hasEffect(MobEffects.SLOW_FALLING));

		player.removeEffect(MobEffects.SLOW_FALLING);
		// Once slow falling is removed, a tick later gravity is 0.032 and the safe fall distance
		// is 8.
		tick(1);
		assertEquals(0.08 * 0.4, player.getAttributeValue(Attributes.GRAVITY), 1e-9);
		assertEquals(8.0, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
		player.setDeltaMovement(Vec3.ZERO);
		tick(1);
		// From rest, one tick adds gravity and then the 0.98 vertical drag: -0.032 times 0.98 is
		// -0.03136.
		assertEquals(-0.08 * 0.4 * 0.98, player.getDeltaMovement().y, 1e-9);
	}

	@Test
	void fullSingularityArmourLightensGravityOutsideTheVoidToo() {
		ServerPlayer player = join(Level.OVERWORLD, 0.5, 200, 0.5);
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SINGULARITY_HELMET));
		player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SINGULARITY_CHESTPLATE));
		player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.SINGULARITY_LEGGINGS));
		player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.SINGULARITY_BOOTS));
		// With all four singularity pieces worn, one tick in the Overworld is enough for the
		// gravity to drop to 0.032.
		tick(1);
		assertEquals(0.08 * 0.4, player.getAttributeValue(Attributes.GRAVITY), 1e-9);
	}
}
