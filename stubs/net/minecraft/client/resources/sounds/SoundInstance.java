// Stand-in for Minecraft's SoundInstance: the real game is not available here.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

/** A sound the client plays. */
public interface SoundInstance {
    Identifier getLocation();

    float getVolume();

    float getPitch();
}
