/*
 * Builds and registers the mod's entity types and two spawn eggs as static fields, so all of them
 * are registered when the class is first loaded. Each type is built with the same key it is
 * registered under. initialize then does three things. It attaches default attributes to
 * Herobrine, the Glitch, the Glitch King and the Glitch Gale. It sets the Glitch's placement rule
 * and biome spawn entries. It hooks every level tick to summon a Glitch King into an occupied boss
 * arena.
 */
package com.lorrovel;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

/**
 * Registers the mod's entity types and spawn eggs, their default attributes, and the
 * Glitch's spawn rules.
 */
public class ModEntities {
	/**
	 * Unlike the other keys, this one is public, so code outside this class can refer to the
	 * Glitch type by key.
	 */
	public static final ResourceKey<EntityType<?>> GLITCH_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("glitch"));
	/**
	 * The hitbox is 0.9 blocks wide and 2.3 tall, with eyes 2 blocks up.
	 */
	public static final EntityType<GlitchEntity> GLITCH = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			GLITCH_KEY, EntityType.Builder.of(GlitchEntity::new, MobCategory.MONSTER)
					.sized(0.9f, 2.3f).eyeHeight(2)
					.clientTrackingRange(8).build(GLITCH_KEY));

	private static final ResourceKey<Item> GLITCH_SPAWN_EGG_KEY =
			ResourceKey.create(Registries.ITEM, LorroVelMod.id("glitch_spawn_egg"));
	/**
	 * The egg must be declared after GLITCH: static initialisers run top to bottom, and
	 * spawnEgg(GLITCH) reads the field at this point.
	 */
	public static final Item GLITCH_SPAWN_EGG = Registry.register(BuiltInRegistries.ITEM,
			GLITCH_SPAWN_EGG_KEY, new SpawnEggItem(new Item.Properties()
					.spawnEgg(GLITCH)
					.setId(GLITCH_SPAWN_EGG_KEY)));

	private static final ResourceKey<EntityType<?>> ICE_BALL_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("ice_ball"));
	/**
	 * The explicit type argument pins the builder to IceBall. The entity has no loot table, and
	 * its position is sent to clients every 10 ticks.
	 */
	public static final EntityType<IceBall> ICE_BALL = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			ICE_BALL_KEY, EntityType.Builder.<IceBall>of(IceBall::new, MobCategory.MISC)
					.noLootTable().sized(1, 1)
					.clientTrackingRange(4).updateInterval(10).build(ICE_BALL_KEY));

	private static final ResourceKey<EntityType<?>> GLITCH_KING_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("glitch_king"));
	/**
	 * The boss hitbox is 2.7 by 6.9 blocks, and fireImmune spares it from fire and lava damage.
	 */
	public static final EntityType<GlitchKingEntity> GLITCH_KING = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			GLITCH_KING_KEY, EntityType.Builder.of(GlitchKingEntity::new, MobCategory.MONSTER)
					.sized(2.7f, 6.9f).eyeHeight(6.2f).fireImmune()
					.clientTrackingRange(10).build(GLITCH_KING_KEY));

	private static final ResourceKey<EntityType<?>> GLITCH_BALL_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("glitch_ball"));
	public static final EntityType<GlitchBall> GLITCH_BALL = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			GLITCH_BALL_KEY, EntityType.Builder.<GlitchBall>of(GlitchBall::new, MobCategory.MISC)
					.noLootTable().sized(0.75f, 0.75f)
					.clientTrackingRange(4).updateInterval(10).build(GLITCH_BALL_KEY));

	private static final ResourceKey<EntityType<?>> GLITCH_GALE_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("glitch_gale"));
	/**
	 * notInPeaceful keeps this type from spawning when the difficulty is Peaceful.
	 */
	public static final EntityType<GlitchGaleEntity> GLITCH_GALE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			GLITCH_GALE_KEY, EntityType.Builder.of(GlitchGaleEntity::new, MobCategory.MONSTER)
					.sized(0.6f, 1.7f).eyeHeight(1.35f)
					.clientTrackingRange(10).notInPeaceful().build(GLITCH_GALE_KEY));

	/**
	 * As with the Glitch egg, this egg's field must come after GLITCH_GALE, whose value it reads.
	 */
	private static final ResourceKey<Item> GLITCH_GALE_SPAWN_EGG_KEY =
			ResourceKey.create(Registries.ITEM, LorroVelMod.id("glitch_gale_spawn_egg"));
	public static final Item GLITCH_GALE_SPAWN_EGG = Registry.register(BuiltInRegistries.ITEM,
			GLITCH_GALE_SPAWN_EGG_KEY, new SpawnEggItem(new Item.Properties()
					.spawnEgg(GLITCH_GALE)
					.setId(GLITCH_GALE_SPAWN_EGG_KEY)));

	private static final ResourceKey<EntityType<?>> GLITCH_CHARGE_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("glitch_charge"));
	private static final ResourceKey<EntityType<?>> GLITCH_GALE_CHARGE_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("glitch_gale_charge"));
	/**
	 * Both charge types use identical size, tracking and update settings, and differ only in the
	 * factory passed to the builder.
	 */
	public static final EntityType<GlitchCharge> GLITCH_CHARGE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			GLITCH_CHARGE_KEY, EntityType.Builder.<GlitchCharge>of(GlitchCharge::new, MobCategory.MISC)
					.noLootTable().sized(0.3125f, 0.3125f).eyeHeight(0)
					.clientTrackingRange(4).updateInterval(10).build(GLITCH_CHARGE_KEY));
	public static final EntityType<GlitchCharge.Gale> GLITCH_GALE_CHARGE =
			Registry.register(BuiltInRegistries.ENTITY_TYPE, GLITCH_GALE_CHARGE_KEY,
					EntityType.Builder.<GlitchCharge.Gale>of(GlitchCharge.Gale::new, MobCategory.MISC)
							.noLootTable().sized(0.3125f, 0.3125f).eyeHeight(0)
							.clientTrackingRange(4).updateInterval(10).build(GLITCH_GALE_CHARGE_KEY));

	private static final ResourceKey<EntityType<?>> RIFT_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("rift"));
	/**
	 * noSummon keeps the rift out of the summon command, and its position is synced only every 20
	 * ticks.
	 */
	public static final EntityType<RiftEntity> RIFT = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			RIFT_KEY, EntityType.Builder.of(RiftEntity::new, MobCategory.MISC)
					.noLootTable().noSummon().fireImmune()
					.sized(1.5f, 2.75f).clientTrackingRange(10).updateInterval(20)
					.build(RIFT_KEY));

	private static final ResourceKey<EntityType<?>> HEROBRINE_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
			LorroVelMod.id("herobrine"));
	/**
	 * The type is in the MISC category, has no loot table and is immune to fire.
	 */
	public static final EntityType<HerobrineEntity> HEROBRINE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			HEROBRINE_KEY, EntityType.Builder.of(HerobrineEntity::new, MobCategory.MISC)
					.noLootTable().fireImmune().sized(0.6f, 1.8f).eyeHeight(1.62f)
					.clientTrackingRange(10).build(HEROBRINE_KEY));

	/**
	 * Only the four types given attributes here can have living-entity attributes; the other types
	 * get none in this method.
	 */
	public static void initialize() {
		// Each createAttributes result becomes the default attribute set for new entities of that
		// type.
		FabricDefaultAttributeRegistry.register(HEROBRINE, HerobrineEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(GLITCH, GlitchEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(GLITCH_KING, GlitchKingEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(GLITCH_GALE, GlitchGaleEntity.createAttributes());

		// Glitches spawn at any light level, but only in the void or a rift realm.
		SpawnPlacements.register(GLITCH, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(type, level, reason, pos, random) -> (level.getLevel().dimension() == ModDimensions.THE_VOID
					|| level.getLevel().dimension() == RiftRealms.LEVEL)
						&& Monster.checkAnyLightMonsterSpawnRules(type, level, reason, pos, random));

		// Adds a Glitch spawn entry with weight 100 and groups of 1 to 2 to every overworld biome
		// and to the three listed biomes. The placement rule above still rejects any position
		// outside the void and rift-realm levels, so these entries produce Glitches only where
		// such a biome occurs in those levels.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld().or(BiomeSelectors.includeByKey(
				RidgedForest.BIOME, VoidMarsh.BIOME, ResverdForest.BIOME)), MobCategory.MONSTER, GLITCH, 100, 1, 2);

		// A survival player in a boss arena with no Glitch King in it summons one at its centre.
		ServerTickEvents.END_LEVEL_TICK.register(level -> {
			// Runs after each level's tick and checks every player in that level.
			for (ServerPlayer player : level.players()) {
				// Looks for an arena structure with a piece that contains the player's block. When
				// there is none, the returned start is not valid.
				StructureStart arena = level.structureManager().getStructureWithPieceAt(player.blockPosition(),
						ModWorldgen.BOSS_ARENA_STRUCTURE);
				// A king is summoned only for a non-creative, non-spectator player, and only when
				// no Glitch King is within the arena's whole bounding box. A king anywhere in that
				// box blocks another summon.
				if (arena.isValid() && !player.isCreative() && !player.isSpectator()
						&& level.getEntitiesOfClass(GlitchKingEntity.class, AABB.of(arena.getBoundingBox())).isEmpty()) {
					GlitchKingEntity king = GLITCH_KING.create(level, EntitySpawnReason.TRIGGERED);
					// The first piece is cast to BossArenaPiece, and the king is placed one block
					// above that piece's centre, with the triggering player passed along.
					king.placeForSummon(((BossArenaPiece) arena.getPieces().getFirst()).centre().above(), player);
					// The new king is added to the level, where the bounding-box check above finds
					// it on later ticks.
					level.addFreshEntity(king);
				}
			}
		});
	}
}
