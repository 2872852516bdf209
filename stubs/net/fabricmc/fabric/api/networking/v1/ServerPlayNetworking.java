// Stand-in for Fabric API's ServerPlayNetworking: Fabric is not available here.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadChannels;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    /**
     * Here a second receiver replaces the first; Fabric keeps the first and returns false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadChannels.TO_SERVER.register(type, (payload, player) -> handler.receive(payload, new Context(player)));
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        PayloadChannels.TO_CLIENT.deliver(payload, player);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {}
}
