package com.lorrovel.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Derives broken variants of an ordinary texture by corrupting a copy of its pixels.
 * Transparent pixels are never disturbed, so a texture's silhouette is its own; every flaw is a
 * row shift, a fringe of shuffled colour, an inverted band, a drawn streak, or a missing-texture
 * checkerboard. All methods are pure over {@code int[]} pixels; the result is deterministic for a
 * given seed.
 */
public final class GlitchEffect {
    private static final int MAGENTA = 0xFF00FF;
    private static final int CYAN = 0x00FFFF;
    /** The two halves of the missing-texture checkerboard. */
    private static final int MISSING_MAGENTA = 0xF800F8;
    private static final int MISSING_BLACK = 0x000000;
    private static final int DEAD_PIXEL = 0x12001F;
    /** A purple blended faintly into every painted pixel. */
    private static final int VOID_PURPLE = 0x5B1A8C;

    private GlitchEffect() {
    }

    /** Fully corrupts a mob texture. */
    public static int[] mobTexture(int[] pixels, int width, int height, long seed) {
        Random random = new Random(seed);
        // Effect counts scale with area relative to 64x64: 64x64 gives 1, 128x128 gives 4, and
        // anything below 32x32 is held at 0.25.
        double scale = Math.max(0.25, width * height / 4096.0);
        int[] out = pixels.clone();
        List<Integer> opaque = visiblePixels(pixels);
        // A fully transparent texture returns an unchanged copy, which also keeps
        // nextInt(opaque.size()) off zero.
        if (opaque.isEmpty()) {
            return out;
        }
        // Palette bleed, then tears, colour fringes, an inverted band, glitch streaks,
        // missing-texture blocks, and scattered dead pixels.
        for (int index : opaque) {
            out[index] = mix(out[index], VOID_PURPLE, 0.12);
        }
        // The square root makes tears grow slower than streaks: at scale 4, count(6, 2) gives 12.
        for (int i = count(6, Math.sqrt(scale)); i > 0; i--) {
            // Reads the original pixels, so tears never compound, and they drop the purple bleed
            // where they land.
            shiftRows(pixels, out, width, height, random,
                    1 + random.nextInt(2), (1 + random.nextInt(3)) * (random.nextBoolean() ? 1 : -1));
        }
        for (int i = count(3, Math.sqrt(scale)); i > 0; i--) {
            colourFringe(pixels, out, width, height, random.nextInt(height), 2 + random.nextInt(3));
        }
        if (random.nextDouble() < 0.6) {
            // Inverts out, so it flips the bleed, tears and fringes already applied.
            invertRows(out, width, height, random.nextInt(height), 1 + random.nextInt(2));
        }
        for (int i = count(12, scale); i > 0; i--) {
            streak(out, width, opaque.get(random.nextInt(opaque.size())),
                    2 + random.nextInt(5), random.nextBoolean() ? MAGENTA : CYAN);
        }
        for (int i = Math.max(1, count(3, scale)); i > 0; i--) {
            missingTexture(out, width, height, opaque.get(random.nextInt(opaque.size())), 2);
        }
        for (int i = count(10, scale); i > 0; i--) {
            setRgb(out, opaque.get(random.nextInt(opaque.size())), DEAD_PIXEL);
        }
        return out;
    }

    /** The light treatment for icons — clearly corrupted, icon-size. */
    public static int[] icon(int[] pixels, int width, int height, long seed) {
        Random random = new Random(seed);
        int[] out = pixels.clone();
        List<Integer> opaque = visiblePixels(pixels);
        if (opaque.isEmpty()) {
            return out;
        }
        for (int index : opaque) {
            out[index] = mix(out[index], VOID_PURPLE, 0.1);
        }
        for (int i = 2; i > 0; i--) {
            shiftRows(pixels, out, width, height, random, 1, random.nextBoolean() ? 1 : -1);
        }
        // Starts in the middle half of the rows; height must be at least 2, since nextInt(0)
        // throws.
        colourFringe(pixels, out, width, height, height / 4 + random.nextInt(height / 2),
                2 + random.nextInt(2));
        for (int i = 2; i > 0; i--) {
            streak(out, width, opaque.get(random.nextInt(opaque.size())),
                    2 + random.nextInt(2), i == 2 ? MAGENTA : CYAN);
        }
        missingTexture(out, width, height, opaque.get(random.nextInt(opaque.size())), 1);
        return out;
    }

    /** A band of rows slides sideways, wrapping, but only across painted pixels — tears, not holes. */
    private static void shiftRows(int[] src, int[] out, int w, int h, Random random, int rows, int dx) {
        int y0 = random.nextInt(h);
        for (int y = y0; y < Math.min(h, y0 + rows); y++) {
            for (int x = 0; x < w; x++) {
                // With w 16 and dx 2, x 0 reads from x 14.
                int from = Math.floorMod(x - dx, w);
                // Both ends must be painted, so no transparent gap is dragged into the texture.
                if (visible(src[y * w + x]) && visible(src[y * w + from])) {
                    setRgb(out, y * w + x, src[y * w + from]);
                }
            }
        }
    }

    /** The red channel slides one way and blue another: the colour fringing of a burst signal. */
    private static void colourFringe(int[] src, int[] out, int w, int h, int y0, int rows) {
        for (int y = y0; y < Math.min(h, y0 + rows); y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if (!visible(src[i])) {
                    continue;
                }
                // Red comes from the right neighbour and blue from the left, each falling back to
                // the pixel itself at an edge or beside transparency.
                int redFrom = x + 1 < w && visible(src[i + 1]) ? src[i + 1] : src[i];
                int blueFrom = x > 0 && visible(src[i - 1]) ? src[i - 1] : src[i];
                setRgb(out, i, (redFrom & 0xFF0000) | (out[i] & 0x00FF00) | (blueFrom & 0x0000FF));
            }
        }
    }

    private static void invertRows(int[] out, int w, int h, int y0, int rows) {
        for (int y = y0; y < Math.min(h, y0 + rows); y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if (visible(out[i])) {
                    setRgb(out, i, ~out[i] & 0xFFFFFF);
                }
            }
        }
    }

    /** A short horizontal streak of one colour, starting at a painted pixel. */
    private static void streak(int[] out, int w, int start, int length, int rgb) {
        int y = start / w;
        // Clipped at the row's end rather than wrapping into the next row.
        for (int x = start % w; x < Math.min(w, start % w + length); x++) {
            if (visible(out[y * w + x])) {
                setRgb(out, y * w + x, rgb);
            }
        }
    }

    /** A small magenta/black checker block wherever the texture is painted. */
    private static void missingTexture(int[] out, int w, int h, int start, int cell) {
        int x0 = start % w;
        int y0 = start / w;
        for (int y = y0; y < Math.min(h, y0 + cell * 2); y++) {
            for (int x = x0; x < Math.min(w, x0 + cell * 2); x++) {
                if (visible(out[y * w + x])) {
                    // Magenta is at the top-left: cell 2 gives a 4x4 block of 2x2 squares, clipped
                    // at the right and bottom.
                    boolean magenta = ((x - x0) / cell + (y - y0) / cell) % 2 == 0;
                    setRgb(out, y * w + x, magenta ? MISSING_MAGENTA : MISSING_BLACK);
                }
            }
        }
    }

    private static int count(int base, double scale) {
        // Can round to 0, leaving the caller's loop empty.
        return (int) Math.round(base * scale);
    }

    /** Only painted pixels are corrupted — alpha is never changed. */
    private static boolean visible(int argb) {
        // Any non-zero alpha counts, including semi-transparent pixels.
        return (argb >>> 24) != 0;
    }

    private static List<Integer> visiblePixels(int[] pixels) {
        List<Integer> opaque = new ArrayList<>();
        for (int i = 0; i < pixels.length; i++) {
            if (visible(pixels[i])) {
                opaque.add(i);
            }
        }
        return opaque;
    }

    private static void setRgb(int[] pixels, int index, int rgb) {
        pixels[index] = (pixels[index] & 0xFF000000) | (rgb & 0xFFFFFF);
    }

    private static int mix(int argb, int rgb, double amount) {
        // With amount 0.12, a red of 200 against VOID_PURPLE's 91 becomes 187.
        int r = (int) Math.round(((argb >> 16) & 0xFF) * (1 - amount) + ((rgb >> 16) & 0xFF) * amount);
        int g = (int) Math.round(((argb >> 8) & 0xFF) * (1 - amount) + ((rgb >> 8) & 0xFF) * amount);
        int b = (int) Math.round((argb & 0xFF) * (1 - amount) + (rgb & 0xFF) * amount);
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
