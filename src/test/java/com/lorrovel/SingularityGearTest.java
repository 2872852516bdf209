/*
 * Tests the Singularity armour and tools on a fresh server per test, with Knot started once for
 * the class. Server-side tests place players in the Overworld facing north, break blocks through
 * the game mode or attack, then read the blocks and the positions of nearby drop entities. The
 * dodge test hits a player repeatedly and counts a hit as dodged when health stays full.
 * Client-side tests reload resources, put a LocalPlayer into a new client level, render one frame
 * and compare the render types submitted in that frame.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import com.lorrovel.client.SingularityArmorRendering;
import com.lorrovel.client.SingularityToolRendering;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector.GeometrySubmit;
import net.minecraft.client.renderer.SubmitNodeCollector.ModelSubmit;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Singularity armour's dodge, the Singularity tools' pull, dig and fell, and their look, as a player meets them. */
class SingularityGearTest {
	/**
	 * JUnit's default per-method instance gives each test its own server.
	 */
	private final MinecraftServer server = new MinecraftServer();

	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	/** A player at (0.5, 100, 3.5) of the Overworld, looking north, holding the item. */
	private ServerPlayer join(Item held) {
		ServerPlayer player = new ServerPlayer(server.getLevel(Level.OVERWORLD), "Steve");
		player.setPos(0.5, 100, 3.5);
		// Yaw 180 faces north, towards -z, so blocks at z 0 are in front of a player standing at z
		// 3.5.
		player.setYRot(180);
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(held));
		// Added straight to the level rather than through the player list.
		player.level().addFreshEntity(player);
		return player;
	}

	private static void fill(ServerLevel level, BlockPos from, BlockPos to, Block block) {
		// Both corners are inclusive, and every block is set to the default state.
		BlockPos.betweenClosed(from, to).forEach(pos -> level.setBlockAndUpdate(pos, block.defaultBlockState()));
	}

	private static List<Vec3> dropsAround(ServerLevel level, Class<? extends Entity> kind) {
		// Collects the position of every entity of the given class in a 40 by 40 box around the
		// origin from y 80 to 120, in the order the level returns them.
		return level.getEntitiesOfClass(kind, new AABB(-20, 80, -20, 20, 120, 20), drop -> true).stream().map(Entity::position).toList();
	}

	private static void wearFullSet(LivingEntity entity) {
		entity.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SINGULARITY_HELMET));
		entity.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SINGULARITY_CHESTPLATE));
		entity.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.SINGULARITY_LEGGINGS));
		entity.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.SINGULARITY_BOOTS));
	}

	/** Hits the player in the full set, standing on a floor, until a hit is dodged (true) or 100 hits have landed. */
	private static boolean dodges(ServerPlayer player, Runnable hit) {
		// A corrupted stone floor at y 99 around the player, so the player stands on ground when
		// hit.
		fill(player.level(), new BlockPos(-8, 99, -5), new BlockPos(8, 99, 12), ModBlocks.CORRUPTED_STONE);
		wearFullSet(player);
		for (int i = 0; i < 100; i++) {
			Vec3 before = player.position();
			// Health is restored and the damage cooldown is cleared before each hit, so every hit
			// can land and a dodge shows as health left at full.
			player.setHealth(player.getMaxHealth());
			player.damageCooldownTime = 0;
			hit.run();
			// Unchanged health marks a dodge, and the player must also have moved away from where
			// it stood.
			if (player.getHealth() == player.getMaxHealth()) {
				assertNotEquals(before, player.position());
				return true;
			}
		}
		return false;
	}

	/** The client after a resource reload, with a player in a fresh Overworld level. */
	private static LocalPlayer reloadAndEnter() {
		Minecraft minecraft = Minecraft.getInstance();
		// Waits for the reload to finish so the atlases and textures exist before the level is
		// created.
		minecraft.reloadResourcePacks().join();
		minecraft.level = new ClientLevel(Level.OVERWORLD, new DimensionType(-64, 384, 0, UniformInt.of(0, 7)), new RegistryAccess.ImmutableRegistryAccess());
		minecraft.player = new LocalPlayer(minecraft.level, "Steve");
		minecraft.level.addFreshEntity(minecraft.player);
		return minecraft.player;
	}

	private static List<RenderType> frame() {
		// Renders one frame at partial tick 0.5, then reads each submission as either a model or a
		// geometry submit and keeps its render type, in submission order.
		Minecraft.getInstance().gameRenderer.render(ignoreFrozen -> 0.5F, true);
		return Minecraft.getInstance().gameRenderer.submits().submits().stream().map(submit -> submit instanceof ModelSubmit model
			? model.renderType() : ((GeometrySubmit) submit).renderType()).toList();
	}

	@Test
	void fullSingularityArmourDodgesAnAttackByLagTeleporting() {
		ServerPlayer player = join(Items.AIR);
		ServerPlayer attacker = join(Items.AIR);
		// A second player attacks; at least one of up to 100 hits must be dodged.
		assertTrue(dodges(player, () -> attacker.attack(player)));
	}

	@Test
	void aHitThatBypassesInvulnerabilityIsNeverDodged() {
		ServerPlayer player = join(Items.AIR);
		// As by /damage ... minecraft:generic_kill by another player.
		DamageSource kill = player.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("generic_kill")), join(Items.AIR));
		// generic_kill bypasses invulnerability in vanilla, so none of the 100 hits may be dodged.
		assertFalse(dodges(player, () -> player.hurtServer(player.level(), kill, 1.0F)));
	}

	/** The pickaxe breaks the 3x3 square across the player's look, the axe the same logs joined at or above: all at the player's feet. */
	@Test
	void singularityToolsDigAndFellAndPullTheDropsToThePlayer() {
		ServerPlayer player = join(ModItems.SINGULARITY_PICKAXE);
		ServerLevel level = player.level();
		// A 3x3 wall at z 0, from x -1 to 1 and y 99 to 101, centred on the block the player
		// faces.
		fill(level, new BlockPos(-1, 99, 0), new BlockPos(1, 101, 0), ModBlocks.CORRUPTED_STONE);
		// Breaking only the centre block must clear all nine blocks.
		player.gameMode.destroyBlock(new BlockPos(0, 100, 0));
		BlockPos.betweenClosed(new BlockPos(-1, 99, 0), new BlockPos(1, 101, 0)).forEach(pos -> assertTrue(level.getBlockState(pos).isAir()));

		// A Ridged log column at x 5 from y 99 to 104, with a Resverd log next to it at y 101.
		fill(level, new BlockPos(5, 99, 0), new BlockPos(5, 104, 0), RidgedWood.LOG);
		fill(level, new BlockPos(6, 101, 0), new BlockPos(6, 101, 0), ResverdWood.LOG);
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SINGULARITY_AXE));
		// Breaking at y 100 must fell that log and the four above it, leaving the log at y 99 and
		// the other wood's log in place.
		player.gameMode.destroyBlock(new BlockPos(5, 100, 0));
		assertTrue(level.getBlockState(new BlockPos(5, 104, 0)).isAir());
		assertTrue(level.getBlockState(new BlockPos(5, 99, 0)).is(RidgedWood.LOG));
		assertTrue(level.getBlockState(new BlockPos(6, 101, 0)).is(ResverdWood.LOG));
		// Fourteen item drops, nine from the stone and five from the logs, each exactly at the
		// player's position.
		assertEquals(Collections.nCopies(9 + 5, player.position()), dropsAround(level, ItemEntity.class));
	}

	@Test
	void aMobKilledWithASingularityToolHasItsLootPulled() {
		ServerPlayer player = join(ModItems.SINGULARITY_SWORD);
		LivingEntity glitch = ModEntities.GLITCH.create(player.level(), EntitySpawnReason.COMMAND);
		glitch.setPos(0.5, 100, 1.5);
		// One point of health means a single hit kills.
		glitch.setHealth(1.0F);
		player.attack(glitch);
		// Exactly one experience orb, and it is at the player's position.
		assertEquals(List.of(player.position()), dropsAround(player.level(), ExperienceOrb.class));
	}

	/** A vanilla tool breaks one block and leaves its drop there; a Singularity shovel pulls, but digs only what it is the tool for. */
	@Test
	void aVanillaToolDoesNotPullNorAShovelDigStone() {
		ServerPlayer player = join(Items.DIAMOND_SWORD);
		ServerLevel level = player.level();
		fill(level, new BlockPos(-1, 99, 0), new BlockPos(1, 101, 0), ModBlocks.CORRUPTED_STONE);
		// The diamond sword breaks just this block, and its drop stays near the block's centre.
		player.gameMode.destroyBlock(new BlockPos(0, 100, 0));
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SINGULARITY_SHOVEL));
		// The shovel breaks the block above but must leave the stone beside it.
		player.gameMode.destroyBlock(new BlockPos(0, 101, 0));
		assertTrue(level.getBlockState(new BlockPos(1, 100, 0)).is(ModBlocks.CORRUPTED_STONE) && level.getBlockState(new BlockPos(1, 101, 0)).is(ModBlocks.CORRUPTED_STONE));
		// Two drops: the sword's at (0.5, 100.5, 0.5) and the shovel's pulled to the player.
		assertEquals(List.of(new Vec3(0.5, 100.5, 0.5), player.position()), dropsAround(level, ItemEntity.class));
	}

	/** After a reload the sprites and the helmet's sheet are made; in hand a Singularity tool is drawn in its own render type (its shaders in the resources), an Abyssite one in the game's. */
	@Test
	void theToolsLookIsMadeAtAReloadAndDrawnInHand() {
		LocalPlayer player = reloadAndEnter();
		TextureAtlas items = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.ITEMS);
		for (String name : List.of("singularity_pickaxe", "singularity_sword_space", "abyssite_axe", "glitch_mace", "singularity_helmet")) {
			// Each sprite found in the items atlas carries the requested name rather than the
			// missing sprite's.
			assertEquals(LorroVelMod.id("item/" + name), items.getSprite(LorroVelMod.id("item/" + name)).contents().name());
		}
		for (Item tool : List.of(ModItems.SINGULARITY_AXE, ModItems.ABYSSITE_AXE)) {
			player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(tool));
			// With the Singularity axe the frame submits only the Singularity item render type;
			// with the Abyssite axe the list must differ.
			assertEquals(tool == ModItems.SINGULARITY_AXE, frame().equals(List.of(SingularityToolRendering.item(false))));
		}
	}

	/** Seen from behind, a player in the full set is drawn over its own skin in the singularity armour type, the head layers from the painted sheet. */
	@Test
	void wornSingularityArmourHasItsOwnLook() {
		wearFullSet(reloadAndEnter());
		// Seen from behind, the worn armour is drawn; the camera goes back to first person after
		// the frame.
		Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
		List<RenderType> drawn = frame();
		Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON);
		RenderType worn = SingularityArmorRendering.armor(LorroVelMod.id("textures/entity/equipment/humanoid/singularity.png"), false);
		// Submissions 1 to 4 are the armour layers: the humanoid sheet's type three times, with
		// the leggings sheet's type second.
		assertEquals(List.of(worn, SingularityArmorRendering.armor(LorroVelMod.id("textures/entity/equipment/humanoid_leggings/singularity.png"), false), worn, worn), drawn.subList(1, 5));
		// The texture bound as Sampler0 of the worn type is a DynamicTexture; a non-zero pixel at
		// (8, 8) shows the sheet was painted there.
		DynamicTexture sheet = (DynamicTexture) Minecraft.getInstance().getTextureManager().getTexture(worn.setup().textures().get("Sampler0"));
		assertNotEquals(0, sheet.getPixels().getPixel(8, 8));
	}
}
