package com.lorrovel.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.BossEvent;

/**
 * The Glitch King's boss bar: the vanilla purple sprites drawn in narrow strips that jump
 * out of line during bursts, a magenta underlay and a cyan edge at the fill, a few
 * magenta/black static pixels, and a name with characters swapped for symbols over
 * magenta and cyan offset copies. Every effect comes from a deterministic hash of the
 * frame number, so it changes in steps rather than smoothly.
 */
public final class GlitchedBossBar {
    // Vanilla sprites from the gui atlas.
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("boss_bar/purple_background");
    private static final Identifier PROGRESS = Identifier.withDefaultNamespace("boss_bar/purple_progress");

    private static final int WIDTH = 182; // bar width, as vanilla draws it
    private static final int HEIGHT = 5;
    private static final int STRIP = 14; // the sprites are drawn in strips this wide so each can shift on its own
    private static final long FRAME_MS = 70; // ~14 fps
    private static final int BURST_FRAMES = 6; // bursts are decided per window of this many frames

    private static final String SYMBOLS = "#%&@$!?/\\|<>01*";
    private static final int MAGENTA = 0xFFFF00FF, CYAN = 0xFF00FFFF, BLACK = 0xFF000000;

    private GlitchedBossBar() {
    }

    /** Whether this boss bar belongs to the Glitch King, recognised by its translation key. */
    public static boolean isGlitchKing(Component name) {
        return name.getContents() instanceof TranslatableContents translatable
            && translatable.getKey().equals("entity.lorrovel.glitch_king");
    }

    /**
     * Draws the glitched bar at (x, y): a magenta underlay sticking out on the left, the
     * background strips, then a cyan edge and the progress strips up to the fill, and a few
     * 2x2 static squares.
     */
    public static void drawBar(GuiGraphicsExtractor graphics, int x, int y, BossEvent event) {
        long frame = Util.getMillis() / FRAME_MS;
        boolean burst = burst(frame);
        // Maps progress 0..1 onto 0..182 pixels.
        int filled = Mth.lerpDiscrete(event.getProgress(), 0, WIDTH);
        int spread = burst ? 2 : 1;

        // Magenta underlay, shifted left so it shows past the sprites.
        graphics.fill(x - spread, y, x - spread + Math.max(filled, 1), y + HEIGHT, MAGENTA);

        // 182 / 14 gives exactly 13 strips; Math.min only matters if WIDTH or STRIP change.
        for (int strip = 0; strip * STRIP < WIDTH; strip++) {
            int u = strip * STRIP;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, WIDTH, HEIGHT, u, 0,
                x + u + shiftX(frame, burst, strip), y + shiftY(frame, burst, strip), Math.min(STRIP, WIDTH - u), HEIGHT);
        }

        if (filled > 0) {
            // Cyan edge just past the fill.
            graphics.fill(x + filled, y, x + filled + spread, y + HEIGHT, CYAN);
            // Progress strips use the same strip index as the background, so each moves with the
            // strip beneath it.
            for (int strip = 0; strip * STRIP < filled; strip++) {
                int u = strip * STRIP;
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PROGRESS, WIDTH, HEIGHT, u, 0,
                    x + u + shiftX(frame, burst, strip), y + shiftY(frame, burst, strip), Math.min(STRIP, filled - u),
                    HEIGHT);
            }
        }

        // Static squares: three on burst frames, now and then one otherwise.
        int squares = burst ? 3 : hash(frame, 40) % 4 == 0 ? 1 : 0;
        for (int i = 0; i < squares; i++) {
            // % 180 and % 4 keep each 2x2 square inside the 182x5 bar.
            int sx = x + hash(frame, 50 + i) % 180;
            int sy = y + hash(frame, 60 + i) % 4;
            graphics.fill(sx, sy, sx + 1, sy + 1, MAGENTA);
            graphics.fill(sx + 1, sy, sx + 2, sy + 1, BLACK);
            graphics.fill(sx, sy + 1, sx + 1, sy + 2, BLACK);
            graphics.fill(sx + 1, sy + 1, sx + 2, sy + 2, MAGENTA);
        }
    }

    /**
     * Draws the boss's name with now and then a character swapped for a symbol (one to
     * three during bursts), jittered by a pixel or two during bursts, over magenta and cyan
     * copies offset to either side.
     */
    public static void drawName(GuiGraphicsExtractor graphics, Font font, Component name, int x, int y) {
        long frame = Util.getMillis() / FRAME_MS;
        boolean burst = burst(frame);
        StringBuilder shown = new StringBuilder(name.getString());
        // Bursts swap 1-3 characters; otherwise about one frame in twelve swaps one.
        int swaps = burst ? 1 + hash(frame, 7) % 3 : hash(frame, 7) % 12 == 0 ? 1 : 0;
        // The length check avoids a modulo by zero on an empty name. Swaps landing on a space or
        // on a repeated position change nothing, so fewer characters may change.
        for (int i = 0; i < swaps && shown.length() > 0; i++) {
            int at = hash(frame, 10 + i) % shown.length();
            if (shown.charAt(at) != ' ') {
                shown.setCharAt(at, SYMBOLS.charAt(hash(frame, 20 + i) % SYMBOLS.length()));
            }
        }

        // dx is -2..2 on burst frames; dy is -1..1 on about a quarter of them.
        int dx = burst ? (hash(frame, 3) % 5) - 2 : 0;
        int dy = burst && hash(frame, 4) % 4 == 0 ? (hash(frame, 5) % 3) - 1 : 0;
        String text = shown.toString();
        // Magenta copy to the left, cyan copy to the right, white on top.
        graphics.text(font, text, x + dx - 1, y + dy, 0xCCFF00FF, false);
        graphics.text(font, text, x + dx + 1, y + dy, 0xCC00FFFF, false);
        graphics.text(font, text, x + dx, y + dy, 0xFFFFFFFF, false);
    }

    /** During bursts, about a third of the strips shift up to 2px sideways. */
    private static int shiftX(long frame, boolean burst, int strip) {
        return burst && hash(frame, strip) % 3 == 0 ? (hash(frame, 100 + strip) % 5) - 2 : 0;
    }

    private static int shiftY(long frame, boolean burst, int strip) {
        return burst && hash(frame, 200 + strip) % 4 == 0 ? (hash(frame, 300 + strip) % 3) - 1 : 0;
    }

    /** About one window of BURST_FRAMES frames in three is a burst. */
    private static boolean burst(long frame) {
        // Dividing by BURST_FRAMES holds a burst for 6 frames, about 420 ms.
        return hash(frame / BURST_FRAMES, 999) % 3 == 0;
    }

    /** Cheap deterministic non-negative "random" number from the frame and a salt. */
    private static int hash(long frame, int salt) {
        // Multiplies wrap on overflow as part of the mixing. The final mask makes the result
        // non-negative, so % n gives 0..n-1.
        long h = frame * 0x9E3779B97F4A7C15L + salt * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        return (int) (h & 0x7FFFFFFF);
    }
}
