// Stand-in for Minecraft's JukeboxSong: the real game is not available here.
package net.minecraft.world.item;

/** A song a jukebox plays; only named through its registry key here. */
public final class JukeboxSong {
}
