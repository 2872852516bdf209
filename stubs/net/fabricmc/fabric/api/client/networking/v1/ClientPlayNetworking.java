// Stand-in for Fabric API's ClientPlayNetworking: Fabric is not available here.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadChannels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.jspecify.annotations.Nullable;

/**
 * Client and server share one process: a payload sent here reaches the server's receiver with the server
 * player that has the client player's UUID, on the client's singleplayer server.
 */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        PayloadChannels.TO_CLIENT.register(type, (payload, player) -> {
            Minecraft client = Minecraft.getInstance();
            handler.receive(payload, new Context(client, client.player));
        });
        return true;
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client.getSingleplayerServer();
        if (client.player == null || server == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        ServerPlayer player = server.getPlayerList().getPlayer(client.player.getUUID());
        if (player != null) {
            PayloadChannels.TO_SERVER.deliver(payload, player);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client, @Nullable LocalPlayer player) {
    }
}
