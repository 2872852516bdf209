/*
 * Reads the corruption texture and the vanilla heart sprites, picks patch offsets once from the
 * full heart, then adds one atlas sprite per patch for every heart sprite that matches the full
 * heart's size. Each variant is the heart with that patch of the pattern blended over it. If the
 * pattern or full heart is missing, or the heart is larger than the pattern, run logs a warning
 * and adds nothing. Pixels are blended eagerly in run; each loader only copies them into a new
 * image.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;
import com.lorrovel.LorroVelMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.Resource;

import org.jspecify.annotations.Nullable;

/**
 * A sprite source that adds corrupted variants of the vanilla heart sprites, one per picked patch of
 * the corruption texture.
 */
public record CorruptedHeartSprites() implements SpriteSource {

	/**
	 * The source has no settings, so decoding always yields a new empty instance.
	 */
	public static final MapCodec<CorruptedHeartSprites> MAP_CODEC = MapCodec.unit(CorruptedHeartSprites::new);

	/** The vanilla heart sprites that get corrupted variants. */
	public static final List<String> HEARTS = List.of(
			"full", "full_blinking", "half", "half_blinking",
			"hardcore_full", "hardcore_full_blinking", "hardcore_half", "hardcore_half_blinking"
	);

	private static final Identifier CORRUPTION = LorroVelMod.id("textures/block/corruption.png");
	/** Only this many rows of a texture are read. */
	private static final int FRAME = 128;

	/**
	 * Patches are numbered from zero, e.g. heart "half" with patch 2 gives
	 * hud/heart/corrupted_half_2 in the mod's namespace.
	 */
	public static Identifier spriteFor(String heart, int patch) {
		return LorroVelMod.id("hud/heart/corrupted_" + heart + "_" + patch);
	}

	@Override
	public void run(ResourceManager resourceManager, Output output) {
		Picture pattern = read(resourceManager, CORRUPTION);
		Map<String, Picture> hearts = new LinkedHashMap<>();
		for (String heart : HEARTS) {
			// The converter turns the sprite id into the path of its texture file.
			Picture sprite = read(resourceManager, TEXTURE_ID_CONVERTER.idToFile(
					Identifier.withDefaultNamespace("gui/sprites/hud/heart/" + heart)
			));
			if (sprite != null) {
				hearts.put(heart, sprite);
			}
		}
		Picture base = hearts.get("full");
		// Requiring the heart to fit inside the pattern leaves pickPatches at least one window to
		// rank, so at least one patch comes back.
		if (pattern == null || base == null || base.w > pattern.w || base.h > pattern.h) {
			LorroVelMod.LOGGER.warn("Couldn't make the corrupted hearts");
			return;
		}
		List<int[]> patches = CorruptedHeartIcon.pickPatches(base.pixels, base.w, base.h, pattern.pixels, pattern.w, pattern.h);

		// The linked map keeps the order of HEARTS, so variants are added in that order.
		hearts.forEach((heart, sprite) -> {
			if (sprite.w != base.w || sprite.h != base.h) {
				return;  // different size, so the patches would land wrong
			}
			// Spacing can reject candidates, so there may be fewer than PATCHES variants.
			for (int variant = 0; variant < patches.size(); variant++) {
				Identifier id = spriteFor(heart, variant);
				int[] pixels = CorruptedHeartIcon.make(
						sprite.pixels, sprite.w, sprite.h,
						pattern.pixels, pattern.w,
						patches.get(variant)[0], patches.get(variant)[1]
				);
				output.add(id, (DiscardableLoader) resources -> {
					NativeImage image = new NativeImage(sprite.w, sprite.h, false);
					for (int y = 0; y < sprite.h; y++) {
						for (int x = 0; x < sprite.w; x++) {
							image.setPixel(x, y, pixels[y * sprite.w + x]);
						}
					}
					return new SpriteContents(id, new FrameSize(sprite.w, sprite.h), image);
				});
			}
		});
	}

	private record Picture(int[] pixels, int w, int h) {
	}

	private static @Nullable Picture read(ResourceManager resourceManager, Identifier id) {
		Optional<Resource> resource = resourceManager.getResource(id);
		if (resource.isEmpty()) {
			return null;
		}
		try (InputStream in = resource.get().open(); NativeImage image = NativeImage.read(in)) {
			// Taller textures are cut off, e.g. a 16x512 image is read as 16x128.
			int w = image.getWidth(), h = Math.min(image.getHeight(), FRAME);
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = image.getPixel(x, y);
				}
			}
			return new Picture(pixels, w, h);
		} catch (IOException e) {
			// A failed read and a missing resource both return null, which run treats as absent.
			LorroVelMod.LOGGER.warn("Couldn't read {}", id, e);
			return null;
		}
	}

	@Override
	public MapCodec<CorruptedHeartSprites> codec() {
		return MAP_CODEC;
	}
}
