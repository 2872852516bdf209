package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.lorrovel.ModDimensions;
import com.lorrovel.ModItems;
import com.lorrovel.LorroVelMod;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

/**
 * Lets the Astral Spyglass lock onto one of the void's planets, or one of the other worlds from the
 * overworld, zoom in on it, flash, and then show its scene in place of the world.
 */
public final class AstralView {
	/**
	 * Tick counts: steady aim before the zoom, the zoom itself, the flash, and how long the name
	 * stays fully shown before a 20-tick fade.
	 */
	private static final int HOLD = 10;
	private static final int ZOOM = 40;
	private static final int FLASH = 12;
	private static final int NAME = 80;
	/** How close, in degrees, the view has to be to a void planet to lock onto it. */
	private static final double LOCK_ANGLE = 6;
	/** The first of the worlds' ids; below it a scene is one of the void's planets. */
	private static final int WORLDS_FROM = 11;
	/** The scene shown through the spyglass in the overworld. */
	private static final int SPACE = 21;

	private static final Identifier[] DISCS = new Identifier[AstralWorldArt.WORLDS];

	/**
	 * Runs NONE, LOOKING, ZOOM, FLASH, LANDED; putting the spyglass down or leaving the void and
	 * the overworld resets everything.
	 */
	private enum Phase {NONE, LOOKING, ZOOM, FLASH, LANDED}

	private static Phase phase = Phase.NONE;
	private static int target = -1;
	private static int landed = -1;
	private static int ticks;
	private static boolean overworld;
	@Nullable
	private static Matrix4f skyFrame;

	private AstralView() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(AstralView::tick);
		HudElementRegistry.addLast(LorroVelMod.id("astral_view"), AstralView::hud);
	}

	/** Keeps a copy of the sky's pose, to find where the planets are drawn. */
	public static void recordSkyFrame(Matrix4f pose) {
		// Copied, so later changes to the passed matrix don't move the recorded frame.
		skyFrame = new Matrix4f(pose);
	}

	private static boolean usingSpyglass(@Nullable LocalPlayer player) {
		return player != null && player.isUsingItem() && player.getUseItem().is(ModItems.ASTRAL_SPYGLASS);
	}

	private static void tick(Minecraft minecraft) {
		LocalPlayer player = minecraft.player;
		boolean inVoid = minecraft.level != null && ModDimensions.isVoid(minecraft.level);
		// Set every tick, and read between ticks by fieldOfView, showing and the HUD.
		overworld = minecraft.level != null && minecraft.level.dimension() == Level.OVERWORLD;
		if (!usingSpyglass(player) || (!inVoid && !overworld)) {
			phase = Phase.NONE;
			landed = -1;
			target = -1;
			ticks = 0;
			return;
		}

		switch (phase) {
			case FLASH -> {
				ticks++;
				if (ticks >= FLASH) {
					phase = Phase.LANDED;
					ticks = 0;
				}
			}
			// A landed scene stays until the reset above; the count only drives the name's fade.
			case LANDED -> ticks++;
			default -> {
				/* While the spyglass is up, the target is whatever planet or world is near the middle of the screen. */
				int seen = inVoid ? voidPlanetInView(minecraft, player) : worldInView(player);
				// Losing the target, or moving to another one, restarts the hold from zero.
				if (seen < 0 || seen != target) {
					target = seen;
					ticks = 0;
					phase = seen < 0 ? Phase.NONE : Phase.LOOKING;
					return;
				}
				ticks++;
				// The zoom begins on tick HOLD + 1, and the eye is nudged every tick until the
				// flash.
				if (ticks > HOLD) {
					phase = Phase.ZOOM;
					/*
					 * Pull the eye onto the target while the fov narrows, so it lands in the middle of the
					 * screen instead of along one edge.
					 */
					Vec3 towards = inVoid ? voidPlanetDirection(minecraft, target) : vector(AstralWorldArt.place(target - WORLDS_FROM));
					// With no sky pose or a hidden planet there is no direction, so the zoom goes
					// on without aiming.
					if (towards != null) {
						aimAt(player, towards);
					}
				}
				// At HOLD + ZOOM ticks, 50, the zoom has reached 1, and the flash starts.
				if (ticks >= HOLD + ZOOM) {
					phase = Phase.FLASH;
					ticks = 0;
					landed = target;
					minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_CHIME, 0.6F, 1.0F));
					minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_RESONATE, 0.8F, 1.0F));
				}
			}
		}
	}

	/** Which of the black hole's planets a spyglass is being held towards, or -1 for none. */
	private static int voidPlanetInView(Minecraft minecraft, LocalPlayer player) {
		Vec3 look = player.getViewVector(1F);
		int best = -1;
		// Only planets within LOCK_ANGLE qualify, and the nearest one wins.
		double bestAngle = LOCK_ANGLE;
		for (int slot = 0; slot < BlackHolePlanets.COUNT; slot++) {
			Vec3 direction = voidPlanetDirection(minecraft, slot);
			if (direction != null) {
				// The clamp keeps a dot product drifting past ±1 from turning acos into NaN.
				double angle = Math.toDegrees(Math.acos(Mth.clamp(direction.dot(look), -1, 1)));
				if (angle < bestAngle) {
					bestAngle = angle;
					best = slot;
				}
			}
		}

		return best;
	}

	/**
	 * The world-space direction the sky renderer ({@link BlackHolePlanets}) draws a planet towards, from the
	 * recorded sky pose. Null when the sky has not been drawn yet, or while the planet is hidden.
	 */
	@Nullable
	private static Vec3 voidPlanetDirection(Minecraft minecraft, int slot) {
		if (skyFrame == null || minecraft.level == null) {
			return null;
		}

		// Game time is in ticks; dividing by 20 gives seconds.
		float[] position = BlackHolePlanets.skyPosition(slot, minecraft.level.getGameTime() / 20.0);
		// A planet counts as hidden when its fourth value is positive and it sits within 32 of the
		// axis in both x and z.
		if (position[3] > 0 && Math.max(Math.abs(position[0]), Math.abs(position[2])) < 32) {
			return null;
		}

		// transformDirection leaves out the pose's translation, so only its rotation is applied.
		Vector3f direction = skyFrame.transformDirection(new Vector3f(position[0], position[1], position[2])).normalize();
		return new Vec3(direction.x(), direction.y(), direction.z());
	}

	/** Which of the other worlds the spyglass is held towards, as a scene, or -1 for none. */
	private static int worldInView(LocalPlayer player) {
		Vec3 look = player.getViewVector(1F);
		// The first world inside its disc radius wins, not the nearest.
		for (int world = 0; world < AstralWorldArt.WORLDS; world++) {
			Vec3 place = vector(AstralWorldArt.place(world));
			if (Math.toDegrees(Math.acos(Mth.clamp(place.dot(look), -1, 1))) < AstralWorldArt.DISC_RADIUS) {
				return WORLDS_FROM + world;
			}
		}

		return -1;
	}

	private static Vec3 vector(double[] d) {
		return new Vec3(d[0], d[1], d[2]);
	}

	private static void aimAt(LocalPlayer player, Vec3 direction) {
		// Yaw 0 faces +z and 90 faces -x; pitch is negative upwards, so straight up gives -90.
		float yaw = (float) Math.toDegrees(Math.atan2(-direction.x, direction.z));
		float pitch = (float) Math.toDegrees(-Math.asin(Mth.clamp(direction.y, -1, 1)));
		// wrapDegrees turns the short way round; each tick closes 35% of the gap.
		player.setYRot(player.getYRot() + Mth.wrapDegrees(yaw - player.getYRot()) * 0.35F);
		player.setXRot(player.getXRot() + (pitch - player.getXRot()) * 0.35F);
	}

	private static float zoom(float partialTick) {
		// Goes from 0 at tick HOLD to 1 at HOLD + ZOOM, smoothed between ticks by partialTick.
		return Mth.clamp((ticks - HOLD + partialTick) / ZOOM, 0F, 1F);
	}

	/** The field of view at the end of the zoom and through the flash. */
	public static final float DEEPEST_ZOOM = 0.008F;

	/**
	 * The field of view while zooming onto a void planet; the overworld and a landed scene keep the
	 * original one.
	 */
	public static float fieldOfView(float original, float partialTick) {
		if (overworld || landed >= 0 && phase == Phase.LANDED) {
			return original;
		}

		if (phase == Phase.ZOOM) {
			// The value shrinks by the same ratio each tick from 0.1 to DEEPEST_ZOOM; halfway it
			// is about 0.028.
			return 0.1F * (float) Math.pow(DEEPEST_ZOOM / 0.1F, zoom(partialTick));
		}

		if (phase == Phase.FLASH) {
			return DEEPEST_ZOOM;
		}

		return original;
	}

	/** Whether a scene is drawn in place of the world, so the mouse behaves normally. */
	public static boolean normalMouse() {
		return showing() >= 0;
	}

	/** Whether to hide the spyglass overlay. */
	public static boolean hideScope() {
		// Must match showing(): the flash is brightest at tick 6, so the scope and the world swap
		// out under full white.
		return phase == Phase.LANDED || (phase == Phase.FLASH && ticks >= 6);
	}

	/** The scene to draw in place of the world, or -1 for none. */
	private static int showing() {
		if (phase == Phase.LANDED || (phase == Phase.FLASH && ticks >= 6)) {
			return landed;
		}

		/* In the overworld, looking through the spyglass in first person shows open space. */
		Minecraft minecraft = Minecraft.getInstance();
		// Open space shows as soon as the spyglass is up, before any lock; the disc is drawn over
		// it during the zoom.
		if (overworld && usingSpyglass(minecraft.player) && minecraft.options.getCameraType().isFirstPerson()) {
			return SPACE;
		}

		return -1;
	}

	/** Draws the scene the spyglass is showing, if any, turned with the player's view. */
	public static void drawScene() {
		int scene = showing();
		Minecraft minecraft = Minecraft.getInstance();
		if (scene < 0 || minecraft.player == null) {
			return;
		}

		float partial = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true);
		AstralScenes.get(scene).render(minecraft.player.getViewXRot(partial) + 180, minecraft.player.getViewYRot(partial) - 180);
	}

	private static void hud(GuiGraphicsExtractor graphics, DeltaTracker delta) {
		Minecraft minecraft = Minecraft.getInstance();
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();
		float partial = delta.getGameTimeDeltaPartialTick(true);

		// The disc only covers the overworld zoom and the first half of the flash, before the
		// scene takes over.
		if (overworld && (phase == Phase.ZOOM || (phase == Phase.FLASH && ticks < 6)) && target >= WORLDS_FROM) {
			float progress = phase == Phase.FLASH ? 1F : zoom(partial);
			/*
			 * The world's disc grows from about its size in the sky to three screen heights as the
			 * zoom goes on.
			 */
			double start = height * 2 * Math.tan(Math.toRadians(AstralWorldArt.DISC_RADIUS)) / (2 * Math.tan(Math.toRadians(42.5)));
			// Grows by a steady ratio: start at progress 0, three screen heights at 1.
			int size = (int) Math.round(start * Math.pow(height * 3 / start, progress));
			int left = (width - size) / 2;
			int top = (height - size) / 2;
			graphics.blit(RenderPipelines.GUI_TEXTURED, disc(target - WORLDS_FROM), left, top, 0, 0, size, size, size, size, -1);
		}

		if (phase == Phase.FLASH) {
			float t = (ticks + partial) / 6F;
			// Fades in over 6 ticks and out over the next 6, so it is clear again at tick 12, when
			// FLASH ends.
			float alpha = t < 1 ? t : Math.max(0F, 2 - t);
			graphics.fill(0, 0, width, height, ((int) (alpha * 255) << 24) | 0xFFFFFF);
		}

		if (phase == Phase.LANDED && ticks < NAME + 20) {
			float alpha = ticks < NAME ? 1F : 1F - (ticks - NAME) / 20F;
			// The name stays at full alpha for NAME ticks, then fades over 20, and alpha never
			// goes below 4.
			int a = Math.max(4, (int) (alpha * 255));
			graphics.centeredText(minecraft.font, Component.translatable(nameKey(landed)), width / 2, 14, (a << 24) | 0xFFFFFF);
		}
	}

	private static String nameKey(int scene) {
		// Scene 3 gives lorrovel.astral.planet.3 and scene 14 gives lorrovel.astral.world.3.
		return "lorrovel.astral." + (scene < WORLDS_FROM ? "planet." + scene : "world." + (scene - WORLDS_FROM));
	}

	/** A world's disc, drawn once into a texture. */
	private static Identifier disc(int world) {
		// Drawn on first use and kept.
		if (DISCS[world] == null) {
			int size = 64;
			NativeImage image = new NativeImage(size, size, true);
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Pixel centres map into -1..1 across the disc.
					image.setPixel(x, y, AstralWorldArt.disc(world, 2 * (x + 0.5) / size - 1, 2 * (y + 0.5) / size - 1));
				}
			}

			Identifier id = LorroVelMod.id("textures/astral/disc_" + world);
			Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(id::toString, image));
			DISCS[world] = id;
		}

		return DISCS[world];
	}
}
