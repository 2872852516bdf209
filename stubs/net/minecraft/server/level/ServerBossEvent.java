// Stand-in for Minecraft's ServerBossEvent: the real game is not available here.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * A boss bar shown to the players added to it. Client and server share one process: the bar, as it is after
 * each change, reaches the boss overlay of the client whose player has the server player's UUID.
 */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        players.forEach(player -> toClient(player, true));
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        toClient(player, true);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        toClient(player, false);
    }

    public Collection<ServerPlayer> getPlayers() {
        return Collections.unmodifiableSet(players);
    }

    private void toClient(ServerPlayer player, boolean shown) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getUUID().equals(player.getUUID())) {
            client.gui.hud.getBossOverlay().update(this, shown);
        }
    }
}
