// Stand-in for Minecraft's ChatType: the real game is not available here.
package net.minecraft.network.chat;

/** How a chat message is shown. */
public final class ChatType {
    private ChatType() {
    }

    /** A chat type with the sender's name. */
    public static final class Bound {
    }
}
