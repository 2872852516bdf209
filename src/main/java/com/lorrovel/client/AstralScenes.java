package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.lorrovel.LorroVelMod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.texture.CubeMapTexture;
import net.minecraft.client.renderer.texture.MipmapStrategy;
import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.client.resources.metadata.texture.TextureMetadataSection;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * The cube maps drawn inside the spyglass' frame of view.
 *
 * <p>Each face is made from the direction each of its pixels looks towards. The face order is the
 * one Minecraft's cube map expects: east, west, up, down, south, north.
 */
public final class AstralScenes {
	/**
	 * Each face is FACE by FACE pixels, and all six are drawn when the texture loads.
	 */
	private static final int FACE = 128;

	private static final Map<Integer, CubeMap> MAPS = new HashMap<>();

	/** While this is set the spyglass shows each direction as a colour, instead of any of the pictures. */
	static boolean showDirections;

	private AstralScenes() {
	}

	public static CubeMap get(int planet) {
		// The direction view is cached under -1, apart from every scene, so toggling it back and
		// forth reuses both maps.
		int key = showDirections ? -1 : planet;
		// Each key is registered and drawn once; nothing in this class ever removes a map.
		return MAPS.computeIfAbsent(key, k -> {
			Identifier id = LorroVelMod.id("textures/astral/scene_" + (k < 0 ? "directions" : k));
			Minecraft.getInstance().getTextureManager().registerAndLoad(id, new SceneTexture(id, k));
			return new CubeMap(id);
		});
	}

	/** A cube map whose six faces are drawn from the colour of the picture the spyglass looks into. */
	private static class SceneTexture extends CubeMapTexture {
		private final int planet;

		SceneTexture(Identifier location, int planet) {
			super(location);
			this.planet = planet;
		}

		@Override
		public TextureContents loadContents(ResourceManager resourceManager) {
			// The faces are stacked top to bottom in cube map order, so face f fills rows f*FACE
			// to f*FACE+FACE-1; face 2 starts at row 256.
			NativeImage image = new NativeImage(FACE, FACE * 6, false);
			double[] d = new double[3];
			for (int face = 0; face < 6; face++) {
				for (int row = 0; row < FACE; row++) {
					for (int col = 0; col < FACE; col++) {
						direction(face, col, row, d);
						int colour = colour(planet, d);
						// Alpha is forced to full, whatever the art returns.
						image.setPixel(col, face * FACE + row, 0xFF_000000 | colour);
					}
				}
			}

			return new TextureContents(image, new TextureMetadataSection(false, true, MipmapStrategy.MEAN, 0F));
		}
	}

	/** Scenes below 11 are the void's planets, the next ten are the other worlds, and the rest is open space. */
	private static int colour(int planet, double[] d) {
		if (planet < 0) {
			return directionColour(d);
		}
		if (planet < AstralSceneArt.PLANETS) {
			return AstralSceneArt.colour(planet, d[0], d[1], d[2]);
		}
		// Past the planets come the worlds, and any id past the worlds is open space.
		int world = planet - AstralSceneArt.PLANETS;
		return world < AstralWorldArt.WORLDS ? AstralWorldArt.colour(world, d[0], d[1], d[2]) : AstralWorldArt.space(d[0], d[1], d[2]);
	}

	/** A unit vector for a pixel of a face, with y up and the face where the cube map puts it. */
	static void direction(int face, int col, int row, double[] out) {
		// Pixel centres map into (-1, 1) without reaching either end: col 0 gives -0.9921875, col
		// 127 gives 0.9921875.
		double s = 2 * (col + 0.5) / FACE - 1;
		double t = 2 * (row + 0.5) / FACE - 1;
		double x;
		double y;
		double z;
		switch (face) {
			case 0 -> {
				x = 1;
				y = -t;
				z = -s;
			}
			case 1 -> {
				x = -1;
				y = -t;
				z = s;
			}
			case 2 -> {
				x = s;
				y = 1;
				z = t;
			}
			case 3 -> {
				x = s;
				y = -1;
				z = -t;
			}
			case 4 -> {
				x = s;
				y = -t;
				z = 1;
			}
			// Face 5 is north, and any other face number falls here too.
			default -> {
				x = -s;
				y = -t;
				z = -1;
			}
		}
		// One axis is always exactly 1 or -1, so the length is at least 1 and never zero.
		double length = Math.sqrt(x * x + y * y + z * z);
		out[0] = x / length;
		out[1] = y / length;
		out[2] = z / length;
	}

	/** Maps a unit direction to a colour, each axis from 0 to 255 in its own channel. */
	private static int directionColour(double[] d) {
		// Each axis goes from -1..1 to 0..255: -1 gives 0, 0 gives 128, 1 gives 255.
		int r = (int) Math.round(127.5 + 127.5 * d[0]);
		int g = (int) Math.round(127.5 + 127.5 * d[1]);
		int b = (int) Math.round(127.5 + 127.5 * d[2]);
		return (r << 16) | (g << 8) | b;
	}
}
