/*
 * Checks that Fabric, started once by Knot for the class, has loaded the mod on both sides.
 * Registry lookups by the mod's ids must return the same objects as the mod's static fields. A new
 * server must build the mod's dimensions and its data-driven structure set and enchantment from
 * their codecs. The client must have renderers, model layers and the keypad's screen hook. For the
 * void dimension, the compiled final density is sampled just below and just above the top of the
 * island nearest the origin.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.lorrovel.client.GlitchGaleModel;
import com.lorrovel.client.GlitchHeadModel;
import com.lorrovel.client.GlitchModel;
import com.lorrovel.client.KeypadScreen;
import com.lorrovel.client.ResverdSpiritModel;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start: Fabric loads the mod on both sides; its content and client hooks are registered. */
class StartTest {
	@BeforeAll
	static void start() throws Exception {
		Knot.start();
	}

	@Test
	void registersTheModsContent() {
		// assertSame shows the registry holds the very instance in the field, not an equal copy.
		assertSame(ModItems.ABYSSITE_SWORD, BuiltInRegistries.ITEM.getValue(LorroVelMod.id("abyssite_sword")));
		assertSame(ModItems.GLITCH_CHARGE, BuiltInRegistries.ITEM.getValue(LorroVelMod.id("glitch_charge")));
		assertSame(ModBlocks.VOID_PORTAL, BuiltInRegistries.BLOCK.getValue(LorroVelMod.id("void_portal")));
		assertSame(ModBlocks.KEYPAD, BuiltInRegistries.BLOCK.getValue(LorroVelMod.id("keypad")));
		assertSame(ModEntities.GLITCH_KING, BuiltInRegistries.ENTITY_TYPE.getValue(LorroVelMod.id("glitch_king")));
		assertSame(SkyIslandsFunction.CODEC, BuiltInRegistries.DENSITY_FUNCTION_TYPE.getValue(LorroVelMod.id("sky_islands")));
	}

	/** The server loads the mod's data through the codecs and creates the mod's dimensions from it. */
	@Test
	void loadsTheModsData() {
		MinecraftServer server = new MinecraftServer();
		ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);
		ChunkGenerator generator = theVoid.getChunkSource().getGenerator();
		assertInstanceOf(VoidBiomeSource.class, generator.getBiomeSource());
		assertInstanceOf(SkyIslandsFunction.class, generator.settings().finalDensity());
		// The density is the islands' own: solid inside the highest island's top, open sky above it.
		SkyIslands.Column column = new SkyIslands.Column();
		// Finds the island nearest the origin and samples its centre column to get its top.
		SkyIslands.Land land = SkyIslands.nearestLand(SkyIslands.forLevel(theVoid), 0, 0);
		SkyIslands.sample(SkyIslands.forLevel(theVoid), land.x(), land.z(), column);
		// Compiles the final density against the level's random state so it can be sampled at a
		// single point.
		DensitySampler density = generator.settings().finalDensity().compileSampler(theVoid.getChunkSource().randomState().compileContext());
		// Two blocks below the island's top the density is positive, meaning solid; three blocks
		// above it is negative, meaning air.
		assertTrue(density.sampleValue(SamplerContext.EMPTY_UNCACHED, land.x(), (int) land.top() - 2, land.z()) > 0);
		assertTrue(density.sampleValue(SamplerContext.EMPTY_UNCACHED, land.x(), (int) land.top() + 3, land.z()) < 0);
		for (ResourceKey<Level> level : List.of(Nameless.LEVEL, RiftRealms.LEVEL, HerobrineRoom.LEVEL)) {
			// The level key is the failure message, so it names the dimension that was not
			// created.
			assertNotNull(server.getLevel(level), level.toString());
		}
		StructureSet shrines = server.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET).getValue(ResourceKey.create(Registries.STRUCTURE_SET, LorroVelMod.id("herobrine_shrine")));
		assertInstanceOf(ConcentricRingsStructurePlacement.class, shrines.placement());
		Enchantment voidAspect = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getValue(ModEnchantments.VOID_ASPECT);
		assertInstanceOf(ModEnchantments.GiveVoid.class, voidAspect.postAttackEffects().getFirst());
	}

	@Test
	void registersTheClientSide() {
		// Every entity type in the mod's namespace must have a renderer provider.
		for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
			if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(LorroVelMod.MOD_ID)) {
				assertTrue(EntityRendererRegistry.PROVIDERS.containsKey(type), "no renderer for " + type);
			}
		}
		assertTrue(EntityModelLayerRegistry.LAYERS.keySet().containsAll(List.of(GlitchModel.LAYER, GlitchModel.KING_LAYER,
			GlitchGaleModel.LAYER, GlitchGaleModel.WIND_LAYER, ResverdSpiritModel.LAYER, ResverdSpiritModel.AURA_LAYER, GlitchHeadModel.LAYER)));

		ClientLevel level = new ClientLevel(Level.OVERWORLD, new DimensionType(-64, 384, 0, UniformInt.of(0, 7)), new RegistryAccess.ImmutableRegistryAccess());
		BlockPos pos = new BlockPos(0, 64, 0);
		level.setBlockAndUpdate(pos, ModBlocks.KEYPAD.defaultBlockState());
		// Using the keypad with no item on the client side must open the KeypadScreen.
		level.getBlockState(pos).useWithoutItem(level, new LocalPlayer(level, "Steve"),
			new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
		assertInstanceOf(KeypadScreen.class, Minecraft.getInstance().gui.screen());
	}
}
