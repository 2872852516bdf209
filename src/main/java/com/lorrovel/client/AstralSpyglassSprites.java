package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;
import com.lorrovel.LorroVelMod;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * The Astral Spyglass's pictures, made by recolouring the vanilla spyglass instead of drawing two
 * more spyglasses by hand.
 *
 * <p>Each opaque pixel is sorted into metal, glass or grip, and shaded by where its brightness sits
 * between the darkest and the lightest pixels of its kind in that same picture.
 */
public record AstralSpyglassSprites() implements SpriteSource {
	/**
	 * The source has no settings, so it is stored as a unit.
	 */
	public static final MapCodec<AstralSpyglassSprites> MAP_CODEC = MapCodec.unit(AstralSpyglassSprites::new);

	/** The metal's tiers, from darkest to lightest. */
	private static final int[] METAL = {0x2B1B52, 0x4A2E8A, 0x7A52C8, 0xB18CF0, 0xE6D6FF};
	/** The lenses, from darkest to lightest. */
	private static final int[] GLASS = {0x1D4E89, 0x4FA3E0, 0xB8E4FF, 0xFFFFFF};
	/** The handle, from darkest to lightest. */
	private static final int[] GRIP = {0x07061A, 0x10122C, 0x1C2048, 0x2A3060};
	private static final int STAR = 0xFFF6C8;

	@Override
	public void run(ResourceManager resourceManager, SpriteSource.Output output) {
		// The inventory icon and the held model's texture are made the same way, each from its own
		// vanilla picture.
		make(resourceManager, output, "item/spyglass", "item/astral_spyglass");
		make(resourceManager, output, "item/spyglass_model", "item/astral_spyglass_model");
	}

	private static void make(ResourceManager resourceManager, Output output, String source, String path) {
		// The id becomes a file path under textures/ ending in .png.
		Identifier file = TEXTURE_ID_CONVERTER.idToFile(Identifier.withDefaultNamespace(source));
		Identifier id = LorroVelMod.id(path);
		// Without the vanilla file only a warning is logged and no sprite is added.
		resourceManager.getResource(file).ifPresentOrElse(resource -> output.add(id, (SpriteSource.DiscardableLoader) memory -> {
			// The stream and the source image are closed here; the new image is passed into the
			// sprite.
			try (InputStream in = resource.open(); NativeImage image = NativeImage.read(in)) {
				int w = image.getWidth();
				int h = image.getHeight();
				int[] pixels = new int[w * h];
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						pixels[y * w + x] = image.getPixel(x, y);
					}
				}

				int[] made = recolour(pixels, w, h);
				NativeImage out = new NativeImage(w, h, false);
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						out.setPixel(x, y, made[y * w + x]);
					}
				}
				return new SpriteContents(id, new FrameSize(w, h), out);
			} catch (IOException e) {
				LorroVelMod.LOGGER.warn("Couldn't make the Astral Spyglass picture {}", id, e);
				// A failed read is logged, and null is returned in place of the sprite's contents.
				return null;
			}
		}), () -> LorroVelMod.LOGGER.warn("No {} texture to make the Astral Spyglass from", source));
	}

	/** Recolours one of the vanilla spyglass pictures into metal, glass and grip shades; see-through pixels stay clear. */
	public static int[] recolour(int[] pixels, int w, int h) {
		// zone holds -1 for clear, 0 for metal, 1 for glass and 2 for grip; min and max start at
		// opposite ends so a zone's first pixel sets both.
		int[] zone = new int[pixels.length];
		double[] min = {255, 255, 255};
		double[] max = {0, 0, 0};
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Alpha below 128 counts as see-through.
			if ((p >>> 24) < 128) {
				zone[i] = -1;
				continue;
			}
			int r = (p >> 16) & 0xFF;
			int g = (p >> 8) & 0xFF;
			int b = p & 0xFF;
			// Order matters: blue at least red is glass before anything else; otherwise red up to
			// 150 with green up to 90 is grip, and the rest is metal.
			zone[i] = b >= r ? 1 : r <= 150 && g <= 90 ? 2 : 0;
			double light = brightness(p);
			min[zone[i]] = Math.min(min[zone[i]], light);
			max[zone[i]] = Math.max(max[zone[i]], light);
		}

		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			if (zone[i] < 0) {
				out[i] = 0;
				continue;
			}
			int[] shades = zone[i] == 0 ? METAL : zone[i] == 1 ? GLASS : GRIP;
			// When every pixel of a zone is equally bright the range is zero, so the middle shade
			// is used instead of dividing by it.
			double t = max[zone[i]] > min[zone[i]] ? (brightness(pixels[i]) - min[zone[i]]) / (max[zone[i]] - min[zone[i]]) : 0.5;
			// With four glass shades, t = 0.5 picks index 2; t = 1 would give 4, so it is held to
			// the last shade.
			int colour = shades[(int) Math.min(shades.length - 1, Math.floor(t * shades.length))];
			// Stars only go on the lighter grip pixels.
			if (zone[i] == 2 && t > 0.4 && star(i % w, i / w)) {
				colour = STAR;
			}
			// Kept pixels come out fully opaque, even when their source alpha was between 128 and
			// 254.
			out[i] = 0xFF_000000 | colour;
		}

		return out;
	}

	private static double brightness(int argb) {
		// Weighted brightness from 0 to 255.
		return 0.299 * ((argb >> 16) & 0xFF) + 0.587 * ((argb >> 8) & 0xFF) + 0.114 * (argb & 0xFF);
	}

	private static boolean star(int x, int y) {
		// Roughly one pixel in eleven, on a fixed slanted pattern; (0, 0) and (3, 6) are both
		// stars.
		return (x * 7 + y * 13) % 11 == 0;
	}

	@Override
	public MapCodec<AstralSpyglassSprites> codec() {
		return MAP_CODEC;
	}
}
