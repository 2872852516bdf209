package com.lorrovel.client;

/**
 * Recolours the Glitch King's mace icon from whatever artwork is given:
 *
 * <ul>
 *   <li><b>head</b> (pixels on the upper-right side of the top-left to bottom-right
 *       diagonal) - mapped by brightness onto a deep teal to pale cyan ramp;</li>
 *   <li><b>handle</b> (the rest) - mapped the same way onto a dark violet to pink ramp.
 *       Each part's brightness is stretched between its own darkest and brightest pixel
 *       first;</li>
 *   <li><b>tears</b> - a few bands of rows are shifted sideways and edged with cyan and
 *       magenta bars.</li>
 * </ul>
 */
public final class GlitchMaceIcon {

    // Deep teal -> pale cyan (darkest first).
    private static final int[] HEAD = {0x0B1A1E, 0x123A3A, 0x1D6B62, 0x2E9C8A, 0x5FC0AE, 0xC9E8E3};
    // Dark violet -> purple -> magenta -> pink (darkest first).
    private static final int[] HANDLE = {0x1F0F35, 0x5A23A8, 0xC000C8, 0xFF6BFF};

    // Tears: {row band in sixteenths of the height, shift in sixteenths of the width - negative slides left}.
    private static final int[][] TEARS = {{5, -1}, {11, 1}};
    private static final int CYAN = 0x00FFFF;
    private static final int MAGENTA = 0xFF00FF;

    private GlitchMaceIcon() {}

    /** The glitched copy of the given artwork. */
    public static int[] make(int[] pixels, int w, int h) {
        int[] out = new int[pixels.length];
        // Extremes start inverted, so the first opaque pixel of a part sets both its min and max.
        int[] min = {255, 255}; // per part: [0] head, [1] handle - own brightness extremes
        int[] max = {0, 0};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = pixels[y * w + x];
                // Fully transparent pixels are skipped in both passes; they stay 0 in out and
                // never affect a part's extremes.
                if (argb >>> 24 == 0) continue;
                int part = part(x, y, w, h);
                min[part] = Math.min(min[part], brightness(argb));
                max[part] = Math.max(max[part], brightness(argb));
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = pixels[y * w + x];
                if (argb >>> 24 == 0) continue;
                int part = part(x, y, w, h);
                // A flat part (max == min) would divide by zero, so it takes the middle of its
                // ramp instead. Example: min 40, max 200, brightness 120 gives t = 0.5.
                double t = max[part] > min[part] ? (brightness(argb) - min[part]) / (double) (max[part] - min[part]) : 0.5;
                // The source alpha is kept; only RGB comes from the ramp.
                out[y * w + x] = (argb & 0xFF000000) | ramp(part == 0 ? HEAD : HANDLE, t);
            }
        }
        tear(out, w, h);
        return out;
    }

    /** 0 = the head (upper-right of the diagonal, including the diagonal itself), 1 = the handle. */
    private static int part(int x, int y, int w, int h) {
        // Cross-multiplied form of x / w >= y / h, which avoids integer division. On 16x16, (10,
        // 4) gives 160 >= 64, so it is head.
        return x * h >= y * w ? 0 : 1;
    }

    private static int brightness(int argb) {
        // Integer luma with 299/587/114 weights, giving 0-255. White gives 255.
        return (((argb >> 16) & 0xFF) * 299 + ((argb >> 8) & 0xFF) * 587 + (argb & 0xFF) * 114) / 1000;
    }

    /** Maps t in [0,1] across a multi-stop colour ramp, interpolating RGB between stops. */
    private static int ramp(int[] colours, double t) {
        // Clamps t, then spreads it over the gaps between stops. HEAD with t = 0.5: at = 2.5, so i
        // = 2 and f = 0.5, halfway between stops 2 and 3.
        double at = Math.max(0, Math.min(1, t)) * (colours.length - 1);
        // Capped so t = 1 uses the last gap with f = 1, instead of reading past the end.
        int i = Math.min((int) at, colours.length - 2);
        double f = at - i;
        int a = colours[i], b = colours[i + 1];
        int r = (int) Math.round(((a >> 16) & 0xFF) * (1 - f) + ((b >> 16) & 0xFF) * f);
        int g = (int) Math.round(((a >> 8) & 0xFF) * (1 - f) + ((b >> 8) & 0xFF) * f);
        int bl = (int) Math.round((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
        return (r << 16) | (g << 8) | bl;
    }

    /** Slides the opaque pixels of a few row bands sideways and puts an opaque cyan bar on
     * their left edge and a magenta bar on their right edge. */
    private static void tear(int[] pixels, int w, int h) {
        // At least 1, so icons narrower than 16 still tear by a pixel.
        int scale = Math.max(1, w / 16);
        for (int[] tear : TEARS) {
            int shift = tear[1] * scale;
            // Band rows run from tear[0]*h/16 up to (tear[0]+1)*h/16, exclusive. With h = 16 that
            // is one row, and with h < 16 a band can be empty.
            for (int y = tear[0] * h / 16; y < (tear[0] + 1) * h / 16; y++) {
                // Starts all transparent, so pixels shifted past an edge are dropped and the whole
                // row is replaced.
                int[] row = new int[w];
                int first = w, last = -1;
                for (int x = 0; x < w; x++) {
                    int argb = pixels[y * w + x];
                    if (argb >>> 24 == 0 || x + shift < 0 || x + shift >= w) continue;
                    row[x + shift] = argb;
                    first = Math.min(first, x + shift);
                    last = Math.max(last, x + shift);
                }
                // A band row with no opaque pixel left is kept as it was.
                if (last < 0) continue;
                // Bars sit outside first..last, so they never cover a shifted pixel. Each is scale
                // wide and clipped at the edges.
                for (int s = 1; s <= scale; s++) { // the colour bars on both edges of the tear
                    if (first - s >= 0) row[first - s] = 0xFF000000 | CYAN;
                    if (last + s < w) row[last + s] = 0xFF000000 | MAGENTA;
                }
                System.arraycopy(row, 0, pixels, y * w, w);
            }
        }
    }
}
