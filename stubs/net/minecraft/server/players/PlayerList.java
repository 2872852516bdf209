// Stand-in for Minecraft's PlayerList: the real game is not available here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;
import org.jspecify.annotations.Nullable;

/** The players of a server: those in its levels. System messages sent to all are recorded. */
public class PlayerList {
    public final List<Component> systemMessages = new ArrayList<>();
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            players.addAll(level.players());
        }
        return players;
    }

    /** A player joins: it comes into its level. */
    public void placeNewPlayer(ServerPlayer player) {
        player.level().addFreshEntity(player);
    }

    /**
     * The player comes back as a new player at its respawn point, with the attachments copied on death (all of
     * them when it left alive); then Fabric's AFTER_RESPAWN.
     */
    public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData, Entity.RemovalReason removalReason) {
        player.remove(removalReason);
        TeleportTransition transition = player.findRespawnPositionAndUseSpawnBlock(keepAllPlayerData, TeleportTransition.DO_NOTHING);
        ServerPlayer respawned = new ServerPlayer(transition.newLevel(), player.getName().getString());
        respawned.setUUID(player.getUUID());
        Map<AttachmentType<?>, Object> copied = new HashMap<>(AttachmentTarget.ATTACHMENTS.getOrDefault(player, Map.of()));
        copied.keySet().removeIf(type -> !keepAllPlayerData && !type.copyOnDeath());
        AttachmentTarget.ATTACHMENTS.put(respawned, copied);
        respawned.snapTo(transition.position(), transition.yRot(), transition.xRot());
        transition.newLevel().addFreshEntity(respawned);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, keepAllPlayerData);
        return respawned;
    }

    public @Nullable ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : getPlayers()) {
            if (player.getUUID().equals(id)) return player;
        }
        return null;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        systemMessages.add(message);
    }

    /** A player's chat message: Fabric's CHAT_MESSAGE listeners run. */
    public void broadcastChatMessage(PlayerChatMessage message, ServerPlayer sender, ChatType.Bound boundChatType) {
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(message, sender, boundChatType);
    }
}
