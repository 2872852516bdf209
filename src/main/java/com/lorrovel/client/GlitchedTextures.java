package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.lorrovel.LorroVelMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.SimpleReloadListener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

/** Glitched copies of vanilla mob textures. On every resource reload each vanilla
 *  texture under the folders below gets a copy run through {@link GlitchEffect},
 *  registered under the mod's namespace, and {@link #swap} hands out that copy
 *  while a glitched mob is being drawn. */
public final class GlitchedTextures {
	private static final String ENTITY_TEXTURES = "textures/entity/";

	/** The entity texture folders (or path prefixes, like {@code ghast/happy_ghast})
	 *  whose textures get glitched copies. */
	private static final List<String> MOB_FOLDERS = List.of(
			"armadillo/", "axolotl/", "camel/", "cat/", "chicken/", "cow/", "fox/", "frog/",
			"ghast/happy_ghast", "horse/", "nautilus/", "parrot/", "pig/", "rabbit/",
			"sheep/", "sniffer/", "strider/", "turtle/", "villager/", "wandering_trader/");

	/**
	 * One flag shared by the whole client. Whoever sets it must clear it once the glitched mob is
	 * drawn, or every later lookup through swap gets the glitched copy.
	 */
	private static boolean drawingGlitchedMob;
	/** The vanilla texture → its glitched copy under {@code lorrovel}. */
	private static Map<Identifier, Identifier> swaps = Map.of();

	private GlitchedTextures() {}

	public static void initialize() {
		ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
				LorroVelMod.id("glitched_mob_textures"), new Reloader());
	}

	/** Set while a glitched mob is being drawn. */
	public static void setDrawingGlitchedMob(boolean drawing) {
		drawingGlitchedMob = drawing;
	}

	/** Swap a texture for its glitched copy, but only while a glitched mob is being
	 *  drawn and only when a copy exists; otherwise the texture is returned as is. */
	public static Identifier swap(Identifier texture) {
		// Until the first reload has applied, swaps is empty, so every texture comes back
		// unchanged.
		return drawingGlitchedMob ? swaps.getOrDefault(texture, texture) : texture;
	}

	/** A glitched copy of {@code source}, the same for the same seed. {@code icon}
	 *  picks the icon variant of the effect instead of the mob texture one. */
	static NativeImage glitchedCopy(NativeImage source, long seed, boolean icon) {
		int w = source.getWidth(), h = source.getHeight();
		// Row-major, so pixel (x, y) sits at y * w + x; in a 64x32 texture, (3, 2) is index 131.
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) pixels[y * w + x] = source.getPixel(x, y);
		}
		// The result is read back with the same indexing, so it must hold at least w * h pixels.
		pixels = icon ? GlitchEffect.icon(pixels, w, h, seed)
				: GlitchEffect.mobTexture(pixels, w, h, seed);

		// Every pixel is written below, so the buffer doesn't need to start cleared.
		NativeImage copy = new NativeImage(w, h, false);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				copy.setPixel(x, y, pixels[y * w + x]);
			}
		}
		return copy;
	}

	private static class Reloader extends SimpleReloadListener<Map<Identifier, NativeImage>> {
		@Override
		protected Map<Identifier, NativeImage> prepare(PreparableReloadListener.SharedState store) {
			ResourceManager manager = store.resourceManager();
			Map<Identifier, NativeImage> copies = new HashMap<>();
			for (String folder : MOB_FOLDERS) {
				// List the directory the entry sits in and match by prefix, so an
				// entry that is a file-name prefix rather than a folder works too.
				String directory = ENTITY_TEXTURES + folder.substring(0, folder.lastIndexOf('/'));
				// For "cat/" this lists "textures/entity/cat" with prefix "textures/entity/cat/".
				// For "ghast/happy_ghast" it lists "textures/entity/ghast" and keeps only files
				// starting "happy_ghast". Every entry needs a '/', or substring fails on -1.
				String prefix = ENTITY_TEXTURES + folder;
				manager.listResources(directory, id ->
						id.getNamespace().equals("minecraft")
								&& id.getPath().startsWith(prefix)
								&& id.getPath().endsWith(".png"))
						.forEach((id, resource) -> {
							// Seeded by name, so a texture glitches the same way on every reload.
							String name = id.getPath().substring(ENTITY_TEXTURES.length());
							// Only the source image is closed here; the copy lives on until apply
							// hands it to a texture.
							try (InputStream in = resource.open(); NativeImage image = NativeImage.read(in)) {
								copies.put(id, glitchedCopy(image, name.hashCode(), false));
							} catch (IOException e) {
								// A texture that fails to load is skipped, and its vanilla texture
								// is drawn unglitched.
								LorroVelMod.LOGGER.warn("Couldn't make a glitched copy of {}", id, e);
							}
						});
			}
			return copies;
		}

		@Override
		protected void apply(Map<Identifier, NativeImage> copies, PreparableReloadListener.SharedState store) {
			TextureManager textures = Minecraft.getInstance().getTextureManager();
			// The old copies are released first, so copies of textures that have since gone away
			// don't stay registered.
			swaps.values().forEach(textures::release);

			Map<Identifier, Identifier> newSwaps = new HashMap<>();
			copies.forEach((vanilla, image) -> {
				Identifier copy = LorroVelMod.id(ENTITY_TEXTURES + "glitched/"
						+ vanilla.getPath().substring(ENTITY_TEXTURES.length()));
				// The image now belongs to the DynamicTexture and is not closed here.
				textures.register(copy, new DynamicTexture(copy::toString, image));
				newSwaps.put(vanilla, copy);
			});
			// Replaced in one assignment, so swap sees either the whole old map or the whole new
			// one.
			swaps = Map.copyOf(newSwaps);
		}
	}
}
