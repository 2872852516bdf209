/*
 * Drives a client as a player would: the resources are reloaded once, then each test enters a
 * world, places entities, blocks or a held item, draws frames and reads back what was drawn. The
 * helpers read three records: the Sampler0 texture of every render type submitted by the game
 * renderer, the group labels of the device's last render pass, which hold the sky, and the
 * arguments of recorded GUI calls, filtered by method name. Frames are always drawn at partial
 * tick 0.5. The world has to be entered first, since spawning and block placement go through
 * MINECRAFT.level.
 */
package com.lorrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import com.lorrovel.client.AstralScenes;
import com.lorrovel.client.AstralView;
import com.lorrovel.client.AstralWorldArt;
import com.lorrovel.client.BlackHolePlanets;
import com.lorrovel.client.BlackHoleSun;
import com.lorrovel.client.CorruptionModel;
import com.lorrovel.client.GlitchHeadModel;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.commands.RenderPass;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector.GeometrySubmit;
import net.minecraft.client.renderer.SubmitNodeCollector.ModelSubmit;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client visuals as a player sees them: the resources reloaded, then frames drawn and read back. */
class ClientVisualsTest {
	/**
	 * One client serves every test, so each drawing test enters its world before drawing.
	 */
	private static final Minecraft MINECRAFT = Minecraft.getInstance();

	@BeforeAll
	static void start() throws Exception {
		// The launcher starts before the reload; the reload is then joined so that atlases and
		// made textures exist before any test queries them.
		Knot.start();
		MINECRAFT.reloadResourcePacks().join();
	}


	private static Entity spawn(EntityType<?> type) {
		// Each entity is made with the COMMAND spawn reason in the current level and placed at (3,
		// 64, 0).
		Entity entity = type.create(MINECRAFT.level, EntitySpawnReason.COMMAND);
		entity.setPos(3, 64, 0);
		MINECRAFT.level.addFreshEntity(entity);
		return entity;
	}

	private static void frame() {
		// The partial-tick function ignores its argument and always returns 0.5.
		MINECRAFT.gameRenderer.render(ignoreFrozen -> 0.5F, true);
	}

	private static List<Identifier> texturesDrawn() {
		// A ModelSubmit gives its render type directly; every other submit is cast to
		// GeometrySubmit, so any third kind of submit throws here. The result follows submission
		// order, one texture per submit.
		return MINECRAFT.gameRenderer.submits().submits().stream().map(submit -> submit instanceof ModelSubmit model ? model.renderType()
			: ((GeometrySubmit) submit).renderType()).map(type -> type.setup().textures().get("Sampler0")).toList();
	}

	private static List<String> skyDrawn() {
		// Only the device's last pass is read, giving each draw's group label in draw order.
		return RenderSystem.getDevice().passes().getLast().draws().stream().map(RenderPass.Draw::group).toList();
	}

	private static List<Object> guiDrawn(String method, int arg) {
		// Keeps the calls to one GUI method and takes the argument at index arg from each; for
		// example guiDrawn("blit", 1) lists the texture of every blit.
		return MINECRAFT.gameRenderer.gui().calls.stream().filter(call -> call.method().equals(method)).map(call -> call.args().get(arg)).toList();
	}

	/** The names of the sprites an item is drawn with where it is shown, through its item definition. */
	private static List<Identifier> itemSprites(Item item, ItemDisplayContext context) {
		ItemStackRenderState state = new ItemStackRenderState();
		// The item model is looked up by the item's registry key and filled for a fresh stack in
		// the given display context.
		MINECRAFT.getModelManager().getItemModel(BuiltInRegistries.ITEM.getKey(item)).update(state, new ItemStack(item), context);
		return state.quads.stream().map(sprite -> sprite.contents().name()).toList();
	}

	/** Holds the item up while looking in that direction. */
	private static void useItem(LocalPlayer player, Item item, double x, double y, double z) {
		// For the direction (1, 0, 0) the yaw is atan2(-1, 0), or -90 degrees; a positive y gives
		// a negative pitch, which looks up. A zero vector makes length 0 and the pitch NaN.
		double length = Math.sqrt(x * x + y * y + z * z);
		player.setYRot((float) Math.toDegrees(Math.atan2(-x, z)));
		player.setXRot((float) Math.toDegrees(-Math.asin(y / length)));
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
		player.startUsingItem(InteractionHand.MAIN_HAND);
	}

	@Test
	void drawsTheModsEntitiesAndTheGlitchHead() {
		TestWorlds.enter(ModDimensions.THE_VOID);
		// Every entity type registered under the mod's namespace is spawned, next to one glitched
		// cow and one Glitch head block.
		for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
			if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(LorroVelMod.MOD_ID)) spawn(type);
		}
		GlitchedMobs.setGlitched(spawn(EntityTypes.COW));
		MINECRAFT.level.setBlockAndUpdate(new BlockPos(1, 64, 1), ModBlocks.GLITCH_HEAD.defaultBlockState());
		frame();

		assertTrue(texturesDrawn().containsAll(List.of("glitch", "glitch_eyes", "glitch_king", "glitch_king_eyes", "glitch_gale",
			"glitch_gale_wind", "glitch_gale_eyes", "rift", "resverd_spirit", "herobrine", "herobrine_eyes", "boat/ridged",
			"chest_boat/resverd", "glitched/cow/temperate_cow").stream().map(name -> LorroVelMod.id("textures/entity/" + name + ".png")).toList()));
		// Each is in the resources, or made in code (Herobrine's and the glitched copies).
		for (Identifier texture : texturesDrawn()) {
			// A drawn texture passes when it is a resource or a DynamicTexture registered in code.
			assertTrue(MINECRAFT.getResourceManager().getResource(texture).isPresent()
				|| MINECRAFT.getTextureManager().getTexture(texture) instanceof DynamicTexture, texture.toString());
		}
		// Exactly two submits use the head model, skin first and eyes second.
		assertEquals(List.of(GlitchHeadModel.SKIN, GlitchHeadModel.EYES), MINECRAFT.gameRenderer.submits().submits().stream()
			.filter(submit -> submit instanceof ModelSubmit model && model.model() instanceof GlitchHeadModel).map(submit -> ((ModelSubmit) submit).renderType()).toList());
	}

	@Test
	void aMobThatIsNotGlitchedKeepsItsTexture() {
		TestWorlds.enter(ModDimensions.THE_VOID);
		spawn(EntityTypes.COW);
		frame();
		// Exactly one submit is drawn, and it uses the game's own cow texture.
		assertEquals(List.of(Identifier.withDefaultNamespace("textures/entity/cow/temperate_cow.png")), texturesDrawn());
	}

	@Test
	void theVoidsSkyHasTheBlackHoleItsPlanetsAndGlitchStreaks() {
		TestWorlds.enter(ModDimensions.THE_VOID);
		frame();
		// The planets are drawn both before and after the sun, so the sun is the draw at index 2.
		assertEquals(List.of("Void glitch sky", "Void black hole planets", "Sun", "Void black hole planets"), skyDrawn());
		RenderPass.Draw sun = RenderSystem.getDevice().passes().getLast().draws().get(2);
		assertSame(BlackHoleSun.PIPELINE, sun.pipeline());
		// The label is the one buildQuad gives its vertex buffer.
		assertEquals("Void black hole", sun.vertexBuffer().buffer().label());
	}

	@Test
	void noBlackHoleOutsideTheVoid() {
		TestWorlds.enter(Level.OVERWORLD);
		frame();
		assertEquals(List.of("Sun"), skyDrawn());
		// Outside the Void the sun keeps the game's celestial pipeline.
		assertSame(RenderPipelines.CELESTIAL, RenderSystem.getDevice().passes().getLast().draws().getFirst().pipeline());
	}

	/** Held on a world's disc in the Overworld, the Astral Spyglass zooms, flashes, then shows the world's scene and name. */
	@Test
	void theAstralSpyglassLandsOnAWorld() {
		// The first three values of the disc's placement are used as the direction to look in.
		double[] disc = AstralWorldArt.place(0);
		LocalPlayer player = TestWorlds.enter(Level.OVERWORLD);
		useItem(player, ModItems.ASTRAL_SPYGLASS, disc[0], disc[1], disc[2]);
		boolean zoomed = false;
		boolean flashed = false;
		// Each tick is followed by a frame; zoomed turns true once any frame blits the disc's
		// texture, and flashed once any frame records a fill call.
		for (int tick = 0; tick < 64; tick++) {
			MINECRAFT.tick();
			frame();
			zoomed |= guiDrawn("blit", 1).contains(LorroVelMod.id("textures/astral/disc_0"));
			flashed |= !guiDrawn("fill", 4).isEmpty();
		}
		// The scene's draw count is read before one more frame, so exactly one draw per frame is
		// expected once the view has landed.
		int drawn = AstralScenes.get(11).draws();
		frame();
		assertTrue(zoomed && flashed);
		assertEquals(drawn + 1, AstralScenes.get(11).draws());
		// The first centred text drawn carries the world's name key.
		assertEquals("lorrovel.astral.world.0", ((TranslatableContents) ((Component) guiDrawn("centeredText", 0).getFirst()).getContents()).getKey());
		assertFalse(guiDrawn("blit", 1).contains(Identifier.withDefaultNamespace("textures/misc/spyglass_scope.png")));
		Identifier sprite = LorroVelMod.id("item/astral_spyglass");
		assertEquals(sprite, MINECRAFT.getAtlasManager().getAtlasOrThrow(AtlasIds.ITEMS).getSprite(sprite).contents().name());
		// The GUI shows the flat sprite, while the first-person hand shows the model sprite.
		assertEquals(List.of(sprite), itemSprites(ModItems.ASTRAL_SPYGLASS, ItemDisplayContext.GUI));
		assertEquals(List.of(LorroVelMod.id("item/astral_spyglass_model")), itemSprites(ModItems.ASTRAL_SPYGLASS, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));
	}

	/** Held on one of the Void's planets, it narrows the view onto the planet. */
	@Test
	void theAstralSpyglassZoomsOntoAVoidPlanet() {
		LocalPlayer player = TestWorlds.enter(ModDimensions.THE_VOID);
		// Takes the first planet slot whose sky position at time 0 has a fourth value of at most
		// 0; orElseThrow fails the test when no slot has one.
		float[] planet = IntStream.range(0, BlackHolePlanets.COUNT).mapToObj(slot -> BlackHolePlanets.skyPosition(slot, 0))
			.filter(at -> at[3] <= 0).findFirst().orElseThrow();
		useItem(player, ModItems.ASTRAL_SPYGLASS, planet[0], planet[1], planet[2]);
		// Here each frame comes before its tick, for 52 rounds.
		for (int tick = 0; tick < 52; tick++) {
			frame();
			MINECRAFT.tick();
		}
		frame();
		// The expected field of view assumes a base of 70, narrowed by the deepest zoom.
		assertEquals(70 * AstralView.DEEPEST_ZOOM, MINECRAFT.gameRenderer.fov(), 1e-6);
	}

	/** Scoping slows the mouse eightfold, but not while the Astral Spyglass shows a scene. */
	@Test
	void theMouseKeepsItsSpeedWhileTheAstralSpyglassShowsAScene() {
		for (Item spyglass : List.of(Items.SPYGLASS, ModItems.ASTRAL_SPYGLASS)) {
			LocalPlayer player = TestWorlds.enter(Level.OVERWORLD);
			// Both spyglasses face +z, a yaw of 0, and one tick starts the use before the mouse
			// moves 100 units sideways.
			useItem(player, spyglass, 0, 0, 1);
			MINECRAFT.tick();
			MINECRAFT.mouseHandler.onMove(100, 0);
			frame();
			// The astral spyglass turns the player by 15 degrees, and the vanilla one by 15 / 8 =
			// 1.875.
			assertEquals(spyglass == Items.SPYGLASS ? 1.875F : 15F, player.getYRot(), 1e-4);
			}
	}

	@Test
	void glitchedTexturesCorruptedHeartsAndCorruptedBlocks() {
		assertInstanceOf(DynamicTexture.class, MINECRAFT.getTextureManager().getTexture(LorroVelMod.id("textures/entity/glitched/cow/temperate_cow.png")));
		Identifier egg = LorroVelMod.id("item/glitched_cow_spawn_egg");
		assertEquals(egg, MINECRAFT.getAtlasManager().getAtlasOrThrow(AtlasIds.ITEMS).getSprite(egg).contents().name());
		for (Item item : GlitchedMobs.spawnEggs()) {
			// Each glitched spawn egg's GUI sprite is its registry path under "item/".
			assertEquals(List.of(BuiltInRegistries.ITEM.getKey(item).withPath(path -> "item/" + path)), itemSprites(item, ItemDisplayContext.GUI));
		}

		LocalPlayer player = TestWorlds.enter(ModDimensions.THE_VOID);
		// A duration of -1 is the game's infinite duration.
		player.addEffect(new MobEffectInstance(ModEffects.VOID_SICKNESS, -1));
		// The two stones differ only in x, so their textures have to differ by x.
		List<BlockPos> stones = List.of(new BlockPos(1, 63, 2), new BlockPos(2, 63, 2));
		stones.forEach(stone -> MINECRAFT.level.setBlockAndUpdate(stone, ModBlocks.CORRUPTED_STONE.defaultBlockState()));
		frame();

		TextureAtlas gui = MINECRAFT.getAtlasManager().getAtlasOrThrow(AtlasIds.GUI);
		// Three heart patches, 0 to 2, must each be drawn and be present in the GUI atlas.
		for (int patch = 0; patch < 3; patch++) {
			Identifier heart = LorroVelMod.id("hud/heart/corrupted_full_" + patch);
			assertTrue(guiDrawn("blitSprite", 1).contains(heart));
			assertEquals(heart, gui.getSprite(heart).contents().name());
		}
		// Each block shows its own eighth of the corruption texture.
		TextureAtlasSprite corruption = MINECRAFT.getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS).getSprite(CorruptionModel.TEXTURE);
		for (BlockPos stone : stones) {
			LevelRenderer.BlockQuad top = MINECRAFT.levelRenderer.blockQuads().stream().filter(quad -> quad.pos().equals(stone) && quad.face() == Direction.UP).findFirst().orElseThrow();
			// The smallest u of the top face must equal the sprite's u at x / 8: for x 1 that is
			// an eighth of the way across the sprite, and for x 2 a quarter.
			assertEquals(corruption.getU(stone.getX() / 8F), Math.min(Math.min(top.u()[0], top.u()[1]), Math.min(top.u()[2], top.u()[3])), 1e-6);
			assertEquals(ChunkSectionLayer.CUTOUT, top.layer());
		}
	}

	@Test
	void aHealthyPlayerHasTheGamesHearts() {
		TestWorlds.enter(ModDimensions.THE_VOID);
		frame();
		// Distinct keeps the first-drawn order, so the container is drawn before the full heart.
		assertEquals(List.of(Identifier.withDefaultNamespace("hud/heart/container"), Identifier.withDefaultNamespace("hud/heart/full")),
			guiDrawn("blitSprite", 1).stream().distinct().toList());
	}
}
