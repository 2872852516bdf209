// Stand-in for Fabric API's ServerMessageEvents: Fabric is not available here.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;

/** Messages sent on the server. */
public final class ServerMessageEvents {
    /** A player's chat message, after it has been sent. */
    public static final Event<ChatMessage> CHAT_MESSAGE = Event.create(ChatMessage.class, listeners -> (message, sender, params) -> {
        for (ChatMessage listener : listeners) listener.onChatMessage(message, sender, params);
    });

    private ServerMessageEvents() {
    }

    @FunctionalInterface
    public interface ChatMessage {
        void onChatMessage(PlayerChatMessage message, ServerPlayer sender, ChatType.Bound params);
    }
}
