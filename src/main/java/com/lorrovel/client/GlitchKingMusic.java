package com.lorrovel.client;

import com.lorrovel.ModSounds;
import com.lorrovel.client.mixin.BossHealthOverlayAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.sounds.Music;

import org.jspecify.annotations.Nullable;

/**
 * Situational music for the Glitch King fight. While its boss bar is on screen the boss's track
 * is chosen; once the bar clears, no override is given and the track should fade out.
 */
public final class GlitchKingMusic {
    /**
     * Zero minimum and maximum delay; the final true lets it replace music already playing.
     */
    public static final Music MUSIC = new Music(ModSounds.GLITCH_KING_MUSIC, 0, 0, true);

    /** True once the toast has shown for the current fight. */
    private static boolean toastShown;

    private GlitchKingMusic() {
    }

    /** What the client's situational-music hook plays this tick, or {@code null} for no override. */
    public static @Nullable Music situationalMusic(Minecraft minecraft) {
        if (fightOnScreen(minecraft)) {
            return MUSIC;
        }
        // The fight is over; re-arm the toast for the next one.
        toastShown = false;
        return null;
    }

    /** True while the fight's music is still playing but no Glitch King bar is on screen. */
    public static boolean shouldFadeOut(Minecraft minecraft) {
        return minecraft.getMusicManager().isPlayingMusic(MUSIC) && !fightOnScreen(minecraft);
    }

    /** True exactly once per fight — gates showing the toast for the track. */
    public static boolean firstToastThisFight() {
        // Calling this consumes the toast; a second call in the same fight returns false.
        boolean first = !toastShown;
        toastShown = true;
        return first;
    }

    /** Whether a Glitch King's bar is among the boss events on screen, read through a mixin
     *  accessor on the boss overlay. */
    private static boolean fightOnScreen(Minecraft minecraft) {
        // Any Glitch King bar counts, matched by name.
        for (LerpingBossEvent event : ((BossHealthOverlayAccessor) minecraft.gui.hud.getBossOverlay())
                .lorrovel$events().values()) {
            if (GlitchedBossBar.isGlitchKing(event.getName())) {
                return true;
            }
        }
        return false;
    }
}
