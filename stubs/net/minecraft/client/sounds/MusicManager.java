// Stand-in for Minecraft's MusicManager: the real game is not available here.
package net.minecraft.client.sounds;

import java.util.Objects;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.Music;
import org.jspecify.annotations.Nullable;

/** Keeps the current background music: each tick it starts the client's situational music, if
 * any and not already playing, with its "now playing" toast, or stops when the music volume has
 * faded to nothing. */
public class MusicManager {
    private final Minecraft minecraft;
    private @Nullable Music currentMusic;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void tick() {
        Music music = minecraft.getSituationalMusic();
        if (music != null) {
            if (!isPlayingMusic(music)) startPlaying(music);
        } else if (minecraft.getMusicVolume() <= 0.0F) {
            currentMusic = null;
        }
    }

    public void startPlaying(Music music) {
        currentMusic = music;
        minecraft.getToastManager().showNowPlayingToast();
    }

    public boolean isPlayingMusic(Music music) {
        return Objects.equals(currentMusic, music);
    }

    public void stopPlaying() {
        currentMusic = null;
    }
}
