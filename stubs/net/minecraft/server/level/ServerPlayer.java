// Stand-in for Minecraft's ServerPlayer: the real game is not available here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

/**
 * A player on the server: its game mode and its connection, whose sent packets are recorded,
 * as are the chat and overlay messages it is sent.
 */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final List<Component> systemMessages = new ArrayList<>();
    public final List<Component> overlayMessages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public GameType gameMode() {
        return gameType;
    }

    public boolean setGameMode(GameType gameMode) {
        if (this.gameType == gameMode) {
            return false;
        }
        // The abilities change here but nothing reaches the client, unlike the game, which sends
        // the new mode and abilities to it.
        this.gameType = gameMode;
        getAbilities().mayfly = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        getAbilities().instabuild = gameMode == GameType.CREATIVE;
        getAbilities().invulnerable = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        getAbilities().flying = gameMode == GameType.SPECTATOR || (getAbilities().flying && getAbilities().mayfly);
        getAbilities().mayBuild = gameMode != GameType.ADVENTURE && gameMode != GameType.SPECTATOR;
        return true;
    }

    @Override
    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }

    @Override
    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    @Override
    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    /** Where the player respawns: the overworld's respawn point. */
    public TeleportTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory,
            TeleportTransition.PostTeleportTransition postTeleportTransition) {
        // This always gives the overworld's respawn point and ignores keepInventory; the game's
        // ServerPlayer first tries the player's own respawn position, such as a bed or an anchor.
        ServerLevel overworld = level().getServer().overworld();
        LevelData.RespawnData respawn = overworld.getRespawnData();
        return new TeleportTransition(overworld, Vec3.atBottomCenterOf(respawn.pos()), Vec3.ZERO, respawn.yaw(),
                respawn.pitch(), postTeleportTransition);
    }
}
