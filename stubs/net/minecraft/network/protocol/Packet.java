// Stand-in for Minecraft's Packet: the real game is not available here.
package net.minecraft.network.protocol;

/** A message sent over a connection (here: recorded by the connection that sends it). */
public interface Packet<T> {
}
