package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;
import com.lorrovel.LorroVelMod;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.SimpleReloadListener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * The Singularity Helmet's looks, made from vanilla's netherite textures: the worn
 * equipment sheets are painted at every resource reload, and the item icon is an
 * animated sprite built from the netherite helmet icon.
 */
public final class SingularityHelmet {
    private SingularityHelmet() {}

    private static final int TRIM = 0x262626;        // trim shade
    private static final int TRIM_LIGHT = 0x363636;  // trim shade for the brightest pixels
    private static final int PLATE = 0x070707;       // dark plate of the icon
    private static final int PLATE_EDGE = 0x161616;  // plate pixels just right of or below the outline
    /**
     * Colour of a space pixel that gets no star.
     */
    private static final int SPACE_FALLBACK = 0x050507;
    // Star colours.
    private static final int[] STARS = {0xFFFFFF, 0xFFFFFF, 0xDDE6FF, 0xB8C8F0, 0xA0A0A0};
    // Alpha of the space pixels on the worn helmet.
    private static final int SPACE_ALPHA = 128;
    // Share of the opaque pixels that become trim.
    private static final double TRIM_SHARE = 0.35;

    // The icon animation.
    private static final int FRAMES = 16;
    /**
     * Ticks each frame is shown.
     */
    private static final int FRAME_TIME = 3;
    private static final double STAR_CHANCE = 0.16;  // chance of a plate pixel on the icon to twinkle

    private static final String EQUIPMENT = "textures/entity/equipment/";
    // Width and height of the head area of each equipment layer's sheet.
    private static final java.util.Map<String, int[]> HEAD_AREAS = java.util.Map.of(
            "humanoid", new int[]{64, 16},
            "humanoid_baby", new int[]{34, 16});

    // What the last reload registered, released before the next one registers.
    private static List<Identifier> made = List.of();

    public static void initialize() {
        ResourceLoader.get(PackType.CLIENT_RESOURCES)
                .registerReloadListener(LorroVelMod.id("singularity_helmet"), new Reloader());
    }

    /** Rebuilds the dynamic sheets on every reload, after the resources have settled. */
    private static class Reloader extends SimpleReloadListener<Map<Identifier, NativeImage>> {
        /**
         * Only reads and paints images here. The texture manager is used in apply.
         */
        @Override
        protected Map<Identifier, NativeImage> prepare(PreparableReloadListener.SharedState state) {
            var resources = state.resourceManager();
            var pictures = new HashMap<Identifier, NativeImage>();

            HEAD_AREAS.forEach((layer, area) -> {
                Identifier base = LorroVelMod.id(EQUIPMENT + layer + "/singularity.png");
                // No base sheet for this layer: nothing to make.
                NativeImage ours = read(resources, base);
                if (ours == null) return;
                // The netherite sheet in use, which a resource pack may replace.
                Identifier source = Identifier.withDefaultNamespace(EQUIPMENT + layer + "/netherite.png");
                NativeImage netherite = read(resources, source);
                if (netherite != null) {
                    // worn reads and writes the head area at the same coordinates on both sheets,
                    // so it only runs when their sizes match.
                    if (netherite.getWidth() == ours.getWidth() && netherite.getHeight() == ours.getHeight()) {
                        worn(ours, netherite, area[0], area[1]);
                    }
                    // Only its pixels were copied, so it is closed here. The painted sheet is
                    // handed on to apply instead.
                    netherite.close();
                }
                // Stored under e.g. singularity_netherite.png next to the base sheet. It is stored
                // even when the netherite sheet is missing or its size differs, and then the base
                // sheet is used unpainted.
                pictures.put(base.withPath(p -> p.replace(".png", "_netherite.png")), ours);
            });
            return pictures;
        }

        @Override
        protected void apply(Map<Identifier, NativeImage> pictures, PreparableReloadListener.SharedState state) {
            TextureManager textures = Minecraft.getInstance().getTextureManager();
            // Release the previous reload's textures first, so ids that a reload no longer
            // produces do not linger.
            made.forEach(textures::release);
            pictures.forEach((id, image) -> textures.register(id, new DynamicTexture(id::toString, image)));
            made = List.copyOf(pictures.keySet());
        }
    }

    /**
     * Paints the head area of our sheet after the netherite sheet: clear where the
     * netherite is transparent, trim shades on its brightest pixels, and half-transparent
     * space with scattered stars on the rest.
     */
    private static void worn(NativeImage ours, NativeImage netherite, int width, int height) {
        // Only the head area is copied, so the cuts are taken from the helmet pixels alone.
        int[] faces = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) faces[y * width + x] = netherite.getPixel(x, y);
        double[] cuts = trimCuts(faces);
        // Fixed seed, so the stars sit in the same places after every reload.
        var random = new Random(0x5E1A1L);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = faces[y * width + x];
                // Alpha below 128 counts as transparent here, in trimCuts and in seeThrough alike.
                if (alpha(argb) < 128) {
                    ours.setPixel(x, y, 0);
                } else if (luminance(argb) >= cuts[0]) {
                    ours.setPixel(x, y, opaque(trimShade(luminance(argb), cuts)));
                } else {
                    // About 7% of space pixels get a star. Draws happen only for space pixels, in
                    // row order, so changing the head area or the netherite shape moves every
                    // star.
                    int star = random.nextDouble() < 0.07
                            ? STARS[random.nextInt(STARS.length)] : SPACE_FALLBACK;
                    ours.setPixel(x, y, (SPACE_ALPHA << 24) | star);
                }
            }
        }
    }

    /**
     * Luminance cut-offs among the opaque pixels: from the first one up a pixel is trim,
     * from the second one up it takes the light trim shade.
     */
    private static double[] trimCuts(int[] faces) {
        double[] values = java.util.Arrays.stream(faces)
                .filter(argb -> alpha(argb) >= 128)
                .mapToDouble(SingularityHelmet::luminance)
                .sorted().toArray();
        // With no opaque pixels, no luminance reaches the cut, so nothing becomes trim.
        if (values.length == 0) return new double[]{Double.MAX_VALUE, Double.MAX_VALUE};
        // With 101 opaque values, the trim cut is index 65 and the light cut is index 88, so about
        // the top 35% are trim and the top 13% are light. Pixels that tie with a cut also count,
        // so the share can be larger.
        return new double[]{
                values[(int) ((values.length - 1) * (1 - TRIM_SHARE))],
                values[(int) ((values.length - 1) * (1 - TRIM_SHARE / 3))]
        };
    }

    private static int trimShade(double luminance, double[] cuts) {
        return luminance >= cuts[1] ? TRIM_LIGHT : TRIM;
    }

    /**
     * Builds the animated item icon from the netherite helmet icon: a vertical strip of
     * frames with a black outline, trim shades, and dark plates with twinkling stars.
     */
    static NativeImage icon(NativeImage netherite) {
        int w = netherite.getWidth(), h = netherite.getHeight();
        int[] faces = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) faces[y * w + x] = netherite.getPixel(x, y);
        // Opaque pixels next to a transparent pixel or the image edge form the outline.
        boolean[] outline = new boolean[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                outline[y * w + x] = alpha(faces[y * w + x]) >= 128
                        && (seeThrough(faces, w, h, x - 1, y) || seeThrough(faces, w, h, x + 1, y)
                        || seeThrough(faces, w, h, x, y - 1) || seeThrough(faces, w, h, x, y + 1));
        // The cuts come from the opaque pixels inside the outline.
        int[] metal = new int[w * h];
        int metalCount = 0;
        for (int i = 0; i < faces.length; i++)
            if (alpha(faces[i]) >= 128 && !outline[i]) metal[metalCount++] = faces[i];
        // Outline pixels are left out so they do not shift the cuts. If every opaque pixel is
        // outline, the array is empty and no pixel is trim.
        double[] cuts = trimCuts(java.util.Arrays.copyOf(metal, metalCount));
        // Fixed seed of its own, so the icon is the same every time.
        var random = new Random(0x5E1A2L);
        // Frame f takes rows h*f to h*f+h-1, matching the w by h frame size given to the sprite.
        NativeImage strip = new NativeImage(w, h * FRAMES, true);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int[] frames = new int[FRAMES];
                if (alpha(faces[i]) < 128) {
                    java.util.Arrays.fill(frames, 0);
                } else if (outline[i]) {
                    java.util.Arrays.fill(frames, opaque(0));
                } else {
                    if (luminance(faces[i]) >= cuts[0]) {
                        java.util.Arrays.fill(frames, opaque(trimShade(luminance(faces[i]), cuts)));
                    } else {
                        // Plate pixels just right of or below the outline get the lighter shade.
                        boolean lit = (x > 0 && outline[i - 1]) || (y > 0 && outline[i - w]);
                        int plate = lit ? PLATE_EDGE : PLATE;
                        // All four random draws happen for every plate pixel, star or not, so one
                        // pixel's result does not move the stars of the pixels after it.
                        boolean star = random.nextDouble() < STAR_CHANCE;
                        int colour = STARS[random.nextInt(STARS.length)];
                        // A star's brightness follows a cosine with a random phase, one or two
                        // cycles per loop, in quarter steps.
                        double t = random.nextDouble();
                        int cycles = 1 + random.nextInt(2);
                        for (int f = 0; f < FRAMES; f++) {
                            // Whole cycles per loop make frame 16 equal frame 0, so the animation
                            // wraps without a jump.
                            double b = 0.5 + 0.5 * Math.cos(2 * Math.PI * (cycles * f / (double) FRAMES + t));
                            // Brightness below 0.3 becomes 0, so a star stays dark for part of
                            // each cycle. For example, 0.65 maps to 0.5, which is then floored to
                            // 0.5 in quarter steps.
                            b = Math.max(0, (b - 0.3) / 0.7);
                            frames[f] = opaque(star ? mix(plate, colour, Math.floor(b * 4) / 4) : plate);
                        }
                    }
                }
                for (int f = 0; f < FRAMES; f++) strip.setPixel(x, y + h * f, frames[f]);
            }
        }
        return strip;
    }

    /** Sprite source making the helmet's item sprite from vanilla's netherite helmet. */
    public record Icon() implements SpriteSource {
        /**
         * A unit codec, so the atlas entry takes no fields.
         */
        public static final MapCodec<Icon> MAP_CODEC = MapCodec.unit(Icon::new);
        private static final Identifier SPRITE = LorroVelMod.id("item/singularity_helmet");

        public void run(ResourceManager resources, Output output) {
            Identifier vanillaFile = TEXTURE_ID_CONVERTER
                    .idToFile(Identifier.withDefaultNamespace("item/netherite_helmet"));
            // Without the netherite helmet texture there is no sprite, only a warning.
            resources.getResource(vanillaFile).ifPresentOrElse(resource -> output.add(SPRITE,
                    (SpriteSource.DiscardableLoader) loader -> {
                // Both the stream and the vanilla image are closed. icon returns a new image, so
                // the sprite does not depend on either.
                try (var in = resource.open(); var netherite = NativeImage.read(in)) {
                    int w = netherite.getWidth(), h = netherite.getHeight();
                    // Each frame has the vanilla icon's size, and each is shown for FRAME_TIME
                    // ticks, so 16 frames of 3 ticks make a 48-tick loop.
                    return new SpriteContents(SPRITE, new FrameSize(w, h), icon(netherite),
                            Optional.of(new AnimationMetadataSection(Optional.empty(), Optional.empty(),
                                    Optional.empty(), FRAME_TIME, true)), List.of(), Optional.empty());
                } catch (IOException e) {
                    LorroVelMod.LOGGER.warn("Couldn't make the Singularity Helmet picture", e);
                    return null;
                }
            }), () -> LorroVelMod.LOGGER.warn(
                    "No netherite helmet texture {} to make the Singularity Helmet from", vanillaFile));
        }

        public MapCodec<Icon> codec() {
            return MAP_CODEC;
        }
    }

    /**
     * Returns null when the resource is missing or unreadable. A non-null image belongs to the
     * caller, who must close it.
     */
    private static NativeImage read(ResourceManager resources, Identifier id) {
        return resources.getResource(id).map(resource -> {
            try (var in = resource.open()) {
                return NativeImage.read(in);
            } catch (IOException e) {
                LorroVelMod.LOGGER.warn("Couldn't read {}", id, e);
                return null;
            }
        }).orElse(null);
    }

    /** Whether the position is outside the image or transparent. */
    private static boolean seeThrough(int[] faces, int w, int h, int x, int y) {
        // Positions off the image count as see-through, so opaque pixels on the border are
        // outlined.
        return x < 0 || y < 0 || x >= w || y >= h || alpha(faces[y * w + x]) < 128;
    }

    /**
     * The unsigned shift keeps alpha in 0 to 255. A signed shift would make alpha of 128 or more
     * negative.
     */
    private static int alpha(int argb) { return argb >>> 24; }

    /**
     * Weighted sum of red, green and blue, ranging from 0 to 255.
     */
    private static double luminance(int argb) {
        return 0.299 * ((argb >> 16) & 0xFF) + 0.587 * ((argb >> 8) & 0xFF) + 0.114 * (argb & 0xFF);
    }

    private static int opaque(int rgb) { return 0xFF000000 | rgb; }

    /**
     * t of 0 gives a and t of 1 gives b, and the alpha is dropped. For example, mixing 0x070707
     * and 0xFFFFFF at 0.5 gives 0x838383.
     */
    private static int mix(int a, int b, double t) {
        int r = (int) Math.round(((a >> 16) & 0xFF) * (1 - t) + ((b >> 16) & 0xFF) * t);
        int g = (int) Math.round(((a >> 8) & 0xFF) * (1 - t) + ((b >> 8) & 0xFF) * t);
        int bl = (int) Math.round((a & 0xFF) * (1 - t) + (b & 0xFF) * t);
        return (r << 16) | (g << 8) | bl;
    }
}
