// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket: the real game is not available here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Tells the client how long titles fade in, stay and fade out (ticks). */
public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet<Object> {
}
