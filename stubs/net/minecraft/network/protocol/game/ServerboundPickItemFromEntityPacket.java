// Stand-in for Minecraft's ServerboundPickItemFromEntityPacket: the real game is not available here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** The client picks the item of the entity it looks at (middle click). */
public record ServerboundPickItemFromEntityPacket(int id, boolean includeData) implements Packet<Object> {
}
