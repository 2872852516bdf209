// Stand-in for Minecraft's PlayerChatMessage: the real game is not available here.
package net.minecraft.network.chat;

/** A chat message a player sent. */
public final class PlayerChatMessage {
}
