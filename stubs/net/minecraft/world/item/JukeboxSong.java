// Stand-in for Minecraft's JukeboxSong: the real game is not available here.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

/** A song a jukebox plays; only named through its registry key here, so data gives nothing that is read. */
public final class JukeboxSong {
    /**
     * Ignores its input, unlike Minecraft's codec, which reads the song's fields.
     */
    public static final Codec<JukeboxSong> DIRECT_CODEC = (ops, input) -> new JukeboxSong();
}
