// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket: the real game is not available here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** Tells the client the text to show. */
public record ClientboundSetSubtitleTextPacket(Component text) implements Packet<Object> {
}
