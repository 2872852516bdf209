// Stand-in for Minecraft's Music: the real game is not available here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/** A piece of background music and how it is scheduled. */
public record Music(Holder<SoundEvent> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
}
