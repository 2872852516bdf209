// Stand-in for Minecraft's ClientboundSetTitleTextPacket: the real game is not available here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** Tells the client the text to show. */
public record ClientboundSetTitleTextPacket(Component text) implements Packet<Object> {
}
