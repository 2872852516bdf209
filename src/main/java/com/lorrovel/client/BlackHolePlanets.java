package com.lorrovel.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.lorrovel.LorroVelMod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SplittableRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.StagedVertexBuffer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Planets drawn in the void sky around the black hole, each on its own tilted elliptical orbit.
 *
 * <p>Planets whose depth is positive are drawn behind the black hole, the rest in front of it. Positions
 * depend only on game time, so the same moment always draws the same sky.</p>
 */
public final class BlackHolePlanets implements AutoCloseable {

	/**
	 * The {@code position_tex_color} shaders with translucent blending, registered under the mod's own
	 * pipeline location.
	 */
	public static final RenderPipeline PIPELINE = RenderPipelines.register(
			RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
					.withBindGroupLayout(BindGroupLayouts.PROJECTION)
					.withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
					.withLocation(LorroVelMod.id("pipeline/black_hole_planets"))
					.withVertexShader("core/position_tex_color")
					.withFragmentShader("core/position_tex_color")
					.withBindGroupLayout(BindGroupLayouts.SAMPLER0)
					.withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
					.withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
					.withPrimitiveTopology(PrimitiveTopology.QUADS)
					.build()
	);

	/**
	 * Order sets each planet's orbit: index 0 is innermost, the last is outermost, and the index
	 * also seeds its ellipse, tilt and starting angle.
	 */
	private static final Identifier[] PLANETS = planets(
			"lava", "toxic", "earth", "mars", "moon", "glitched",
			"gas_giant", "ringed", "cyan_giant", "ice_giant", "ice"
	);

	public static final int COUNT = PLANETS.length;

	/** Height of the plane the planets are drawn on, above the camera. */
	private static final float SKY_DISTANCE = 100.0f;

	/** Orbit radii of the first and last planet; the others are spread evenly between them. */
	private static final float INNERMOST = 35.0f;
	private static final float OUTERMOST = 95.0f;

	/**
	 * Orbital period of the innermost planet, in seconds. Periods farther out follow Kepler's third law.
	 */
	private static final double INNERMOST_YEAR = 40.0;
	/** Direction every planet goes round in. */
	private static final float ORBIT_DIRECTION = 1.0f;

	/** Range of how open each orbit's ellipse is. */
	private static final float OPEN_MIN = 0.20f;
	private static final float OPEN_MAX = 0.42f;
	/** Largest tilt of an orbit, in radians either way. */
	private static final float TILT_MAX = 0.26f;
	/** How much a planet shrinks per unit of depth. */
	private static final float DEPTH_SCALE = 0.0022f;
	/** Size of one sprite pixel in the sky at zero depth. */
	private static final float PIXEL = 1.25f;

	/** Tint of the outermost and innermost planets. */
	private static final Vector3f FAR_TINT = new Vector3f(0.93f, 0.93f, 0.93f);
	private static final Vector3f NEAR_TINT = new Vector3f(1.0f, 0.80f, 0.95f);

	private final StagedVertexBuffer buffer = new StagedVertexBuffer(() -> "Void black hole planets", 16384);

	/**
	 * Null until prepare() has run this frame and again after endFrame(); draw() then draws
	 * nothing.
	 */
	private StagedVertexBuffer.ExecuteInfo behind;
	private StagedVertexBuffer.ExecuteInfo inFront;

	public static void initialize() {
		// Loads the class so that PIPELINE gets registered.
	}

	/**
	 * Places every planet for this frame and uploads them, split into those behind the black hole and
	 * those in front of it.
	 */
	public void prepare() {
		Minecraft minecraft = Minecraft.getInstance();
		ClientLevel level = minecraft.level;
		if (level == null) {
			return;
		}
		TextureAtlas textures = minecraft.getAtlasManager().getAtlasOrThrow(AtlasIds.CELESTIALS);
		// The partial tick keeps motion smooth between game ticks; divided by 20 ticks per second
		// it becomes seconds.
		double ticks = level.getGameTime() + minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);

		List<Planet> placed = new ArrayList<>(PLANETS.length);
		for (int index = 0; index < PLANETS.length; index++) {
			placed.add(place(index, ticks / 20.0, textures));
		}
		// Farthest first.
		placed.sort(Comparator.comparingDouble(Planet::depth).reversed());

		// Both draws share one buffer, so both must be appended before upload().
		StagedVertexBuffer.Draw hidden = this.buffer.appendDraw(DefaultVertexFormat.POSITION_TEX_COLOR, PrimitiveTopology.QUADS);
		StagedVertexBuffer.Draw visible = this.buffer.appendDraw(DefaultVertexFormat.POSITION_TEX_COLOR, PrimitiveTopology.QUADS);
		for (Planet planet : placed) {
			// A depth of exactly zero counts as in front.
			VertexConsumer vertices = this.buffer.getVertexBuilder(planet.depth > 0.0f ? hidden : visible);
			emit(vertices, planet);
		}
		this.buffer.upload();
		// Execute info is only taken after upload().
		this.behind = this.buffer.getExecuteInfo(hidden);
		this.inFront = this.buffer.getExecuteInfo(visible);
	}

	/**
	 * Draws the planets behind the black hole if {@code behindTheSun} is set, otherwise those in front of it.
	 */
	public void draw(RenderPass pass, PoseStack matrices, float tint, boolean behindTheSun) {
		StagedVertexBuffer.ExecuteInfo drawn = behindTheSun ? this.behind : this.inFront;
		if (drawn == null) {
			return;
		}
		TextureAtlas textures = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.CELESTIALS);

		Matrix4f model = new Matrix4f(RenderSystem.getModelViewStack()).mul(matrices.last().pose());
		// The tint goes in as the fourth component; the first three stay at 1.
		GpuBufferSlice dynamic = RenderSystem.getDynamicUniforms().writeTransform(model, new Vector4f(1.0f, 1.0f, 1.0f, tint));

		pass.pushDebugGroup(() -> "Void black hole planets");
		pass.setPipeline(RenderSystem.getCompiledPipeline(PIPELINE));
		RenderSystem.bindDefaultUniforms(pass);
		pass.setUniform("DynamicTransforms", dynamic);
		pass.setUniform("Sampler0", textures.getTextureView(), textures.getSampler());
		pass.setVertexBuffer(0, drawn.vertexBuffer().slice());
		pass.setIndexBuffer(drawn.indexBuffer(), drawn.indexType());
		pass.drawIndexed(drawn.indexCount(), 1, drawn.firstIndex(), drawn.baseVertex(), 0);
		pass.popDebugGroup();
	}

	/**
	 * Clearing both halves makes any draw() before the next prepare() a no-op.
	 */
	public void endFrame() {
		this.behind = null;
		this.inFront = null;
		this.buffer.endFrame();
	}

	@Override
	public void close() {
		this.buffer.close();
	}

	// ---------------------------------------------------------------------
	// Placement
	// ---------------------------------------------------------------------

	/**
	 * Where a planet is at the given time in seconds, as {@code x, y, z, depth}. A positive depth means the
	 * planet is behind the black hole.
	 */
	public static float[] skyPosition(int index, double seconds) {
		// A fixed seed per index gives each planet the same orbit on every call; the order of the
		// nextFloat calls below must not change.
		SplittableRandom random = new SplittableRandom(24301L + index);

		// Spread evenly by index. With 11 planets, index 5 gives 5 / 10 = 0.5, so radius 35 + 0.5
		// * 60 = 65. Needs at least two planets, or the share is NaN.
		float radius = Mth.lerp(index / ((float) PLANETS.length - 1.0f), INNERMOST, OUTERMOST);
		// Kepler: period grows with radius^1.5. Outermost: 95 / 35 = 2.714, 2.714^1.5 = 4.47, so
		// about 179 seconds.
		double period = INNERMOST_YEAR * Math.pow(radius / INNERMOST, 1.5);

		float ellipse = OPEN_MIN + random.nextFloat() * (OPEN_MAX - OPEN_MIN);
		float tilt = (random.nextFloat() * 2.0f - 1.0f) * TILT_MAX;
		float offset = random.nextFloat() * Mth.TWO_PI;

		// Only the fraction of the current orbit is kept, so the float angle stays small however
		// long the world has run.
		double orbits = seconds / period;
		float theta = offset + ORBIT_DIRECTION * Mth.TWO_PI * (float) (orbits - Math.floor(orbits));

		float cross = radius * Mth.cos(theta);
		// The orbit is opened towards the sky by the ellipse factor; the rest of it goes into depth.
		float along = radius * Mth.sin(theta) * ellipse;
		// along² + side² = (radius·sin θ)², so the orbit is a circle of this radius tipped out of
		// the sky plane. Depth reaches ±radius·√(1 − e²), e.g. ±0.954·radius at e = 0.3.
		float side = radius * Mth.sin(theta) * Mth.sqrt(1.0f - ellipse * ellipse);

		// Tilt the orbit within the sky plane.
		return new float[] { cross * Mth.cos(tilt) - along * Mth.sin(tilt), SKY_DISTANCE, cross * Mth.sin(tilt) + along * Mth.cos(tilt), side };
	}

	private static Planet place(int index, double seconds, TextureAtlas textures) {
		float[] at = skyPosition(index, seconds);
		// Must match the radius in skyPosition().
		float radius = Mth.lerp(index / ((float) PLANETS.length - 1.0f), INNERMOST, OUTERMOST);
		float depth = at[3];

		Vector3f centre = new Vector3f(at[0], at[1], at[2]);
		// Deeper planets are drawn smaller.
		float pixel = PIXEL * (1.0f - DEPTH_SCALE * depth);
		// Inner orbits lean towards NEAR_TINT.
		float far = 1.0f - ((radius - INNERMOST) / (OUTERMOST - INNERMOST));
		Vector3f tint = new Vector3f(FAR_TINT).lerp(NEAR_TINT, far * far);

		return new Planet(centre, depth, pixel, textures.getSprite(PLANETS[index]), colour(tint));
	}

	private static void emit(VertexConsumer vertices, Planet planet) {
		// The quad lies flat in the sky plane, spanned by the x and z axes.
		Vector3f across = new Vector3f(1.0f, 0.0f, 0.0f);
		Vector3f up = new Vector3f(0.0f, 0.0f, 1.0f);
		TextureAtlasSprite sprite = planet.sprite;
		// Half sizes, e.g. a 16-pixel-wide sprite at pixel 1.25 spans 20 units.
		across.mul(sprite.contents().width() / 2.0f * planet.pixel);
		up.mul(sprite.contents().height() / 2.0f * planet.pixel);

		float u0 = sprite.getU0(), u1 = sprite.getU1();
		float v0 = sprite.getV0(), v1 = sprite.getV1();

		// Corners go round the quad in order, as QUADS needs; the −1 side on the z axis takes V1,
		// the sprite's bottom.
		vertex(vertices, planet.centre, across, up, -1.0f, -1.0f, u0, v1, planet.colour);
		vertex(vertices, planet.centre, across, up, 1.0f, -1.0f, u1, v1, planet.colour);
		vertex(vertices, planet.centre, across, up, 1.0f, 1.0f, u1, v0, planet.colour);
		vertex(vertices, planet.centre, across, up, -1.0f, 1.0f, u0, v0, planet.colour);
	}

	private static void vertex(VertexConsumer vertices, Vector3f centre, Vector3f across, Vector3f up, float acrossSign, float upSign,
							   float texU, float texV, int colour) {
		vertices.addVertex(
				centre.x + across.x * acrossSign + up.x * upSign,
				centre.y + across.y * acrossSign + up.y * upSign,
				centre.z + across.z * acrossSign + up.z * upSign
		).setUv(texU, texV).setColor(colour);
	}

	private static int colour(Vector3f rgb) {
		// Fully opaque; clamping each channel keeps it from spilling into the next byte.
		return 0xFF000000
				| channel(rgb.x) << 16
				| channel(rgb.y) << 8
				| channel(rgb.z);
	}

	private static int channel(float value) {
		// E.g. 0.93 · 255 = 237.15 becomes 237.
		return Mth.clamp(Math.round(value * 255.0f), 0, 255);
	}

	private static Identifier[] planets(String... names) {
		Identifier[] ids = new Identifier[names.length];
		for (int i = 0; i < names.length; i++) {
			ids[i] = LorroVelMod.id("planet/" + names[i]);
		}
		return ids;
	}

	// ---------------------------------------------------------------------
	// Records
	// ---------------------------------------------------------------------

	/**
	 * A planet as placed this frame: its centre, its depth behind the black hole, the size of one sprite
	 * pixel, its sprite and its tint.
	 */
	private record Planet(Vector3f centre, float depth, float pixel, TextureAtlasSprite sprite, int colour) {
	}
}
