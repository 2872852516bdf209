// Stand-in for Fabric API's networking internals: Fabric is not available here.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Client and server share one process here, so a payload is handed straight to the
 * receiver registered for its type on the other side, with the player it concerns.
 */
public final class PayloadChannels {
    public static final PayloadChannels TO_SERVER = new PayloadChannels();
    public static final PayloadChannels TO_CLIENT = new PayloadChannels();

    private final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, ServerPlayer>> receivers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, BiConsumer<T, ServerPlayer> receiver) {
        receivers.put(type, (payload, player) -> receiver.accept((T) payload, player));
    }

    public void deliver(CustomPacketPayload payload, ServerPlayer player) {
        BiConsumer<CustomPacketPayload, ServerPlayer> receiver = receivers.get(payload.type());
        if (receiver != null) receiver.accept(payload, player);
    }
}
