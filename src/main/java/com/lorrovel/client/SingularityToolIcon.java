package com.lorrovel.client;

import java.util.Arrays;
import java.util.Random;
import java.util.function.UnaryOperator;

/**
 * Builds the animated textures of the singularity swords and tools from their silhouettes.
 */
public final class SingularityToolIcon {
    /** Frames in the generated animation. */
    public static final int FRAMES = 16;
    /** Client ticks each animation frame is shown for. */
    public static final int FRAME_TIME = 3;

    private static final int OUTLINE = 0x000000;

    private static final int TRIM       = 0x262626;
    private static final int TRIM_LIGHT = 0x363636;
    private static final int HANDLE       = 0x1C1C1E;
    private static final int HANDLE_LIGHT = 0x2E2E32;

    // The dark plate behind the stars on the blade, lighter where it touches the outline.
    private static final int PLATE      = 0x070707;
    private static final int PLATE_EDGE = 0x161616;
    private static final int SPACE_FALLBACK = 0x050507;

    /** Star colours, picked from at random. */
    private static final int[] STARS = {0xFFFFFF, 0xFFFFFF, 0xDDE6FF, 0xB8C8F0, 0xA0A0A0};
    /**
     * About 18 in 100 space pixels become stars. The in-world texture keeps 4 in 10 of those, so
     * about 7 in 100.
     */
    private static final double STAR_CHANCE = 0.18;

    /** The alpha byte written into the space pixels of the in-world texture. */
    private static final int SPACE_ALPHA = 0x80;
    private static final int FLASH_DIM = 0x7F9AD6;
    private static final int FLASH_BRIGHT = 0xFFFFFF;
    /**
     * The flash replaces a pixel's colour only where its weight is above this, so its faint tail
     * leaves the stars showing.
     */
    private static final double FLASH_SHOWS = 0.2;

    /** Size of the flash sweeping along a sword's blade. */
    private static final double SWORD_FLASH = 5.0;
    /** Size of the flash spreading over a tool's head. */
    private static final double TOOL_FLASH = 1.0;

    private static final int GEM = 0xFFFFFF;
    private static final int GLOW = 0xB8C8F0;
    private static final int GLOW_DIM = 0x7F9AD6;

    /** What each pixel of a sprite is. */
    private enum Part {NONE, OUTLINE, SPACE, GUARD, GRIP, GEM, GLOW, GLOW_DIM}

    private SingularityToolIcon() {}

    /** The parts of a sprite and where the flash passes over them. */
    private record Layout(Part[] parts, double[] flashAt, double flashLength, double flashSize) {}

    /** Scores a pixel by its position. */
    private interface Score { double of(int x, int y); }

    /**
     * @param pixels the bare sword; no effect is expected in it
     */
    public static int[] sword(int[] pixels, int w, int h, boolean forWorld) {
        Part[] parts = new Part[w * h];
        double[] flashAt = new double[w * h];
        // NaN marks a pixel that carries no flash, and draw() skips it.
        java.util.Arrays.fill(flashAt, Double.NaN);

        // The guard spans the diagonals (x - y) on which opaque pixels reach well off the blade's axis.
        double scale = w / 16.0;
        // These stay at MAX_VALUE and MIN_VALUE when no pixel is that far off the axis. The whole
        // body is then space.
        int guardLow = Integer.MAX_VALUE, guardHigh = Integer.MIN_VALUE;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // On a 16-pixel sprite scale is 1, so the threshold is 2.5. At 32 pixels it is 5.
                if (opaque(pixels, w, h, x, y) && sideways(x, y, w) > 2.5 * scale) {
                    guardLow = Math.min(guardLow, x - y);
                    guardHigh = Math.max(guardHigh, x - y);
                }
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                // Order matters: outline wins over guard and grip. Diagonals above the guard are
                // blade and diagonals below it are grip.
                if (!opaque(pixels, w, h, x, y))       parts[i] = Part.NONE;
                else if (isOutline(pixels, w, h, x, y)) parts[i] = Part.OUTLINE;
                else if (guardLow == Integer.MAX_VALUE
                         || x - y > guardHigh)          parts[i] = Part.SPACE;
                else if (x - y < guardLow)              parts[i] = Part.GRIP;
                else {
                    parts[i] = Part.GUARD;
                    // Guard pixels never carry the flash.
                    continue;
                }
                // Pixels near the blade's axis carry the flash, placed by their diagonal.
                if (parts[i] == Part.SPACE && sideways(x, y, w) < 0.5 * scale) {
                    // x - y runs from -(h - 1) to w - 1, so this shifts it to start at 0. On a
                    // 16x16 sprite positions run from 0 to 30.
                    flashAt[i] = (x - y + (h - 1)) / scale;
                }
            }
        }

        // The gem sits on the guard, as close to the blade's axis and the guard's middle as it can.
        double middle = (guardLow + guardHigh) / 2.0;
        // Being off the axis costs twice as much as being off the guard's middle.
        int gem = best(parts, w, h, Part.GUARD, (x, y) -> -(sideways(x, y, w) + 0.5 * Math.abs(x - y - middle)));
        // best() returns -1 when there is no guard pixel, and the sword then gets no gem and no
        // glow.
        if (gem >= 0) {
            parts[gem] = Part.GEM;
            for (int n : neighbours(gem, w, h)) if (parts[n] == Part.GUARD) parts[n] = Part.GLOW;
        }

        // The outermost pixel of the guard on either side of the blade.
        mark(parts, best(parts, w, h, Part.GUARD, (x, y) ->
                x + y < w - 1 ? sideways(x, y, w) : Double.NEGATIVE_INFINITY), Part.GLOW_DIM);
        // Comparing x + y with w - 1 tells which side of the axis a pixel is on. Pixels on the
        // axis count for neither side.
        mark(parts, best(parts, w, h, Part.GUARD, (x, y) ->
                x + y > w - 1 ? sideways(x, y, w) : Double.NEGATIVE_INFINITY), Part.GLOW_DIM);

        // And one on the grip, toward the pommel.
        mark(parts, best(parts, w, h, Part.GRIP, (x, y) -> y - x - sideways(x, y, w)), Part.GLOW);

        // w / scale is always 16, the sword's flash length. The fixed seeds give the same star
        // field every build, and a different one for the in-world and the item texture.
        return draw(pixels, w, h, new Layout(parts, flashAt, w / scale, SWORD_FLASH), forWorld, forWorld ? 0x05A0D1L : 0x05A0D2L);
    }

    /**
     * A tool, whose head is found from where the silhouette widens past the handle.
     */
    public static int[] tool(int[] pixels, int w, int h, boolean forWorld, long seed) {
        // The seed gives each tool its own star field.
        return laidOut(pixels, w, h, FRAMES, out -> draw(out, w, h, toolLayout(out, w, h), forWorld, seed));
    }

    /**
     * Runs {@code make} on the sprite leaning the usual way: one leaning the other way is mirrored
     * first, and each of the resulting frames is mirrored back.
     */
    private static int[] laidOut(int[] pixels, int w, int h, int frames, UnaryOperator<int[]> make) {
        // A lean of exactly zero is not mirrored.
        boolean mirrored = lean(pixels, w, h) < 0.0;
        int[] made = make.apply(mirrored ? flip(pixels, w, h) : pixels);
        if (!mirrored) return made;
        int[] back = new int[made.length];
        for (int f = 0; f < frames; f++) {
            // Frames sit one after another in the output, each w * h long.
            int[] frame = flip(Arrays.copyOfRange(made, f * w * h, (f + 1) * w * h), w, h);
            System.arraycopy(frame, 0, back, f * w * h, w * h);
        }
        return back;
    }

    private static final int[] ABYSSITE = {0x0E2E34, 0x185B57, 0x33A08E, 0x5FC0AE, 0xBACCC9};
    private static final int ABYSSITE_GLINT = 0x7F69CC;
    private static final int ABYSSITE_LIGHT = 0xBACCC9;
    private static final int ABYSSITE_OUTLINE = 0x03060B;
    private static final int[] WOOD = {0x281E0B, 0x493615, 0x684E1E, 0x896727};

    /** A single still frame of a tool, recoloured as abyssite on dark wood. */
    public static int[] abyssite(int[] pixels, int w, int h) {
        // There is one frame, so the result is a single w * h image.
        return laidOut(pixels, w, h, 1, out -> {
            Part[] parts = toolLayout(out, w, h).parts();

            // Head and handle are each shaded over the range of brightness they actually have.
            double headLow = 255, headHigh = 0, woodLow = 255, woodHigh = 0;
            // The bounds start inverted. If a part has no pixels, shade() falls back to the middle
            // of its palette.
            for (int i = 0; i < out.length; i++) {
                double l = luminance(out[i]);
                if (parts[i] == Part.SPACE) { headLow = Math.min(headLow, l); headHigh = Math.max(headHigh, l); }
                else if (parts[i] == Part.GRIP || parts[i] == Part.GLOW) { woodLow = Math.min(woodLow, l); woodHigh = Math.max(woodHigh, l); }
            }

            int[] result = new int[out.length];
            for (int i = 0; i < out.length; i++) {
                double brightness = luminance(out[i]);
                // toolLayout never yields GUARD. The default covers the grip and the glow beside
                // the gem, all shaded as wood.
                result[i] = switch (parts[i]) {
                    case NONE      -> 0x000000;
                    case OUTLINE   -> opaque(ABYSSITE_OUTLINE);
                    case SPACE     -> opaque(shade(ABYSSITE, brightness, headLow, headHigh));
                    case GEM       -> opaque(ABYSSITE_GLINT);
                    case GLOW_DIM  -> opaque(ABYSSITE_LIGHT);
                    default        -> opaque(shade(WOOD, brightness, woodLow, woodHigh));
                };
            }
            return result;
        });
    }

    private static int shade(int[] palette, double brightness, double low, double high) {
        double t = high > low ? (brightness - low) / (high - low) : 0.5;
        // t = 1 would index one past the end, so it is clamped. With five colours, t = 0.5 picks
        // index 2 and t = 1 picks index 4.
        return palette[(int) Math.min(palette.length - 1, Math.floor(t * palette.length))];
    }

    private static Layout toolLayout(int[] pixels, int w, int h) {
        Part[] parts = new Part[w * h];
        double[] flashAt = new double[w * h];
        java.util.Arrays.fill(flashAt, Double.NaN);
        double scale = w / 16.0;

        // Opaque pixels counted per diagonal (x - y).
        int minDiagonal = -(h - 1), maxDiagonal = w - 1;
        // There is one slot per diagonal, w + h - 1 in all, and index 0 holds the bottom-left
        // corner's diagonal.
        int[] girth = new int[maxDiagonal - minDiagonal + 1];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (opaque(pixels, w, h, x, y)) girth[x - y - minDiagonal]++;
        // Empty diagonals are trimmed from both ends, so the fifths below measure the silhouette,
        // not the image.
        int firstFace = 0, lastFace = girth.length - 1;
        while (firstFace < girth.length && girth[firstFace] == 0) firstFace++;
        while (lastFace > firstFace && girth[lastFace] == 0) lastFace--;

        // The handle's width is the median over the lower two fifths; the head starts where the
        // silhouette first grows clearly wider than that.
        int[] lower = java.util.Arrays.copyOfRange(girth, firstFace, firstFace + Math.max(1, (lastFace - firstFace + 1) * 2 / 5));
        java.util.Arrays.sort(lower);
        // This is the upper median: with 8 diagonals in the lower part, it is the fifth smallest.
        int grip = lower[lower.length / 2];
        // If the silhouette never widens enough, only the last diagonal is head.
        int headStart = lastFace;
        for (int k = firstFace + (lastFace - firstFace + 1) * 2 / 5; k <= lastFace; k++) {
            // The step must be at least 2 pixels, or 2 * scale rounded on larger sprites, which is
            // 4 at 32 pixels.
            if (girth[k] >= grip + Math.max(2L, Math.round(2.0 * scale))) { headStart = k; break; }
        }
        // This turns a girth index back into an x - y value.
        int headFrom = headStart + minDiagonal;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if (!opaque(pixels, w, h, x, y))       parts[i] = Part.NONE;
                else if (isOutline(pixels, w, h, x, y)) parts[i] = Part.OUTLINE;
                else parts[i] = x - y >= headFrom ? Part.SPACE : Part.GRIP;
            }
        }

        // The gem sits at the lower end of the head, near the handle.
        int gemAt = best(parts, w, h, Part.SPACE, (x, y) -> -(x - y + 1.5 * sideways(x, y, w)));
        // This is -1 when no pixel lies at or past headFrom, and the layout then has no gem and no
        // flash.
        if (gemAt >= 0) {
            parts[gemAt] = Part.GEM;
            // Only the gem's handle-side neighbours become glow. Its head-side neighbours stay
            // space.
            for (int n : neighbours(gemAt, w, h)) if (parts[n] == Part.GRIP) parts[n] = Part.GLOW;
            int gx = gemAt % w, gy = gemAt / w;
            // The flash spreads outward from the gem across the head.
            double bladeFar = 0;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] == Part.SPACE) {
                    // Distances are in 16-pixel units, so the flash covers the same share of the
                    // head at any size. The gem is no longer space, so it keeps NaN.
                    flashAt[i] = Math.hypot(i % w - gx, i / w - gy) / scale;
                    bladeFar = Math.max(bladeFar, flashAt[i]);
                }
            }
            // The head pixel farthest from the gem, and the farthest one well away from that.
            int furthest = best(parts, w, h, Part.SPACE, (x, y) -> Math.hypot(x - gx, y - gy));
            mark(parts, furthest, Part.GLOW_DIM);
            if (furthest >= 0) {
                int fx = furthest % w, fy = furthest / w;
                // A score of negative infinity is never picked, so no second mark is made when
                // every head pixel lies within 5 * scale of the first one.
                mark(parts, best(parts, w, h, Part.SPACE,
                        (x, y) -> Math.hypot(x - fx, y - fy) >= 5.0 * scale ? Math.hypot(x - gx, y - gy)
                                : Double.NEGATIVE_INFINITY), Part.GLOW_DIM);
            }
            mark(parts, best(parts, w, h, Part.GRIP, (x, y) -> y - x - sideways(x, y, w)), Part.GLOW);
            return new Layout(parts, flashAt, bladeFar, TOOL_FLASH);
        }
        // Every flashAt entry stays NaN here, so these lengths are never read.
        return new Layout(parts, flashAt, 1.0, 1.0);
    }

    /**
     * Positive when the silhouette lies along the bottom-left to top-right diagonal, negative when it
     * lies along the other one.
     */
    private static double lean(int[] pixels, int w, int h) {
        double ascending = 0, descending = 0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (opaque(pixels, w, h, x, y)) {
                    ascending += Math.abs(x + y - (w - 1));
                    descending += Math.abs(x - y);
                }
        // On a 16x16 sprite, a pixel at (0, 15) adds 15 to descending and 0 to ascending.
        return descending - ascending;
    }

    private static int[] flip(int[] pixels, int w, int h) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) out[y * w + x] = pixels[y * w + (w - 1 - x)];
        return out;
    }

    private static int[] draw(int[] pixels, int w, int h, Layout layout, boolean forWorld, long seed) {
        Part[] parts = layout.parts();

        // Pixels strictly brighter than a part's median take its light shade.
        double guardMid = median(pixels, parts, Part.GUARD);
        double gripMid = median(pixels, parts, Part.GRIP);
        int[] out = new int[w * h * FRAMES];
        // One generator serves every pixel in row-major order, so changing which pixels are space
        // changes every star after them.
        Random rng = new Random(seed);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int[] frames = new int[FRAMES];
                switch (parts[i]) {
                    case NONE -> Arrays.fill(frames, 0x000000);
                    case OUTLINE -> Arrays.fill(frames, opaque(OUTLINE));
                    case SPACE -> {
                        boolean isStar = rng.nextDouble() < STAR_CHANCE;
                        int color = STARS[rng.nextInt(STARS.length)];
                        if (forWorld) {
                            // A still, half-transparent field for the in-world texture.
                            Arrays.fill(frames, (SPACE_ALPHA << 24) | (isStar && rng.nextDouble() < 0.4 ? color : SPACE_FALLBACK));
                        } else {
                            // Space pixels just inside the outline's top or left get the lighter plate.
                            boolean edge = (x > 0 && parts[i - 1] == Part.OUTLINE)
                                    || (y > 0 && parts[i - w] == Part.OUTLINE);
                            int base = edge ? PLATE_EDGE : PLATE;
                            double phase = rng.nextDouble();
                            // A whole number of cycles fits in 16 frames, so frame 16 would equal
                            // frame 0 and the loop has no jump.
                            int cycles = 1 + rng.nextInt(2);
                            for (int f = 0; f < FRAMES; f++) {
                                // Each star twinkles once or twice per loop from its own phase.
                                double pulse = 0.5 + 0.5 * Math.cos(2 * Math.PI * (phase + cycles * f / (double) FRAMES));
                                // The lowest 30 percent of the cosine is held at 0, so a star goes
                                // dark for part of its cycle. The rest is stretched back to 0..1.
                                pulse = Math.max(0, (pulse - 0.3) / 0.7);
                                // Four brightness steps.
                                frames[f] = opaque(isStar ? mix(base, color, Math.floor(pulse * 4) / 4) : base);
                            }
                        }

                        // The flash runs after the stars and writes opaque colour, even over the
                        // half-transparent in-world field.
                        if (!Double.isNaN(layout.flashAt()[i])) {
                            for (int f = 0; f < FRAMES; f++) {
                                double intensity = flash(layout.flashAt()[i], f, layout.flashLength(), layout.flashSize());
                                if (intensity > FLASH_SHOWS) frames[f] = opaque(mix(FLASH_DIM, FLASH_BRIGHT, intensity));
                            }
                        }
                    }
                    case GRIP -> Arrays.fill(frames, opaque(luminance(pixels[i]) > gripMid ? HANDLE_LIGHT : HANDLE));
                    case GEM -> Arrays.fill(frames, opaque(GEM));
                    case GLOW -> Arrays.fill(frames, opaque(GLOW));
                    case GLOW_DIM -> Arrays.fill(frames, opaque(GLOW_DIM));
                    // Only GUARD reaches this branch.
                    default -> {
                        boolean light = luminance(pixels[i]) > guardMid;
                        Arrays.fill(frames, opaque(light ? TRIM_LIGHT : TRIM));
                    }
                }
                // Frame f fills rows f * h through f * h + h - 1 of a strip w pixels wide.
                for (int f = 0; f < FRAMES; f++) out[f * w * h + y * w + x] = frames[f];
            }
        }
        return out;
    }

    /**
     * Where the flash has swept to in one frame, as a weight 0..1 for mixing toward FLASH_BRIGHT.
     */
    private static double flash(double position, int frame, double length, double size) {
        // The front runs from -size at frame 0 toward 2 * length + size, so it starts before the
        // first position and ends past the last. For a sword (length 16, size 5), frame 0 is at
        // -5, frame 8 at 16 and frame 15 at about 34.4.
        double front = (frame / (double) FRAMES) * (2 * length + 2 * size) - size;
        double d = Math.abs(position - front) / size;
        // This is a cosine bump: weight 1 at the front, falling to 0 at a distance of size or
        // more.
        return d >= 1 ? 0 : 0.5 + 0.5 * Math.cos(Math.PI * d);
    }

    /** The pixel of a part that scores highest under {@code score}, or -1 if there is none. */
    private static int best(Part[] parts, int w, int h, Part part, Score score) {
        int found = -1;
        double top = Double.NEGATIVE_INFINITY;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double s = score.of(x, y);
                // The comparison is strict, so ties go to the first pixel in row-major order and a
                // score of negative infinity is never chosen.
                if (parts[y * w + x] == part && s > top) { top = s; found = y * w + x; }
            }
        }
        return found;
    }

    private static void mark(Part[] parts, int index, Part as) {
        // This lets a -1 from best() through without a check at each call.
        if (index >= 0) parts[index] = as;
    }

    private static int[] neighbours(int i, int w, int h) {
        int x = i % w, y = i / w;
        // These are the four side neighbours; any that fall off the image are dropped.
        return Arrays.stream(new int[][]{{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}})
                .filter(p -> p[0] >= 0 && p[1] >= 0 && p[0] < w && p[1] < h)
                .mapToInt(p -> p[1] * w + p[0]).toArray();
    }

    private static boolean isOutline(int[] pixels, int w, int h, int x, int y) {
        // Any transparent or off-image side makes a pixel outline, so opaque pixels on the image
        // border are always outline.
        return !opaque(pixels, w, h, x - 1, y) || !opaque(pixels, w, h, x + 1, y)
                || !opaque(pixels, w, h, x, y - 1) || !opaque(pixels, w, h, x, y + 1);
    }

    /** Distance from the bottom-left to top-right diagonal. */
    private static double sideways(int x, int y, int w) {
        // On a 16-wide sprite, (0, 15) gives 0 and (0, 0) gives 7.5.
        return Math.abs(x + y - (w - 1)) / 2.0;
    }

    private static double median(int[] pixels, Part[] parts, Part part) {
        double[] lums = new double[pixels.length];
        int n = 0;
        for (int i = 0; i < pixels.length; i++) if (parts[i] == part) lums[n++] = luminance(pixels[i]);
        // This is 0 when the part has no pixels.
        if (n == 0) return 0;
        Arrays.sort(lums, 0, n);
        return lums[n / 2];
    }

    private static boolean opaque(int[] pixels, int w, int h, int x, int y) {
        // An alpha of 0x80 or more counts as opaque, and anything outside the image does not.
        return x >= 0 && y >= 0 && x < w && y < h && (pixels[y * w + x] >>> 24) >= 0x80;
    }

    private static double luminance(int argb) {
        // Alpha is ignored, and the result runs from 0 to 255.
        return 0.299 * ((argb >> 16) & 0xFF) + 0.587 * ((argb >> 8) & 0xFF) + 0.114 * (argb & 0xFF);
    }

    private static int opaque(int rgb) { return 0xFF000000 | rgb; }

    private static int mix(int from, int to, double weight) {
        int r = (int) Math.round(((from >> 16) & 0xFF) * (1 - weight) + ((to >> 16) & 0xFF) * weight);
        int g = (int) Math.round(((from >> 8) & 0xFF) * (1 - weight) + ((to >> 8) & 0xFF) * weight);
        int b = (int) Math.round((from & 0xFF) * (1 - weight) + (to & 0xFF) * weight);
        // The result has no alpha byte, so callers wrap it in opaque().
        return (r << 16) | (g << 8) | b;
    }
}
