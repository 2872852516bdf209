// Stand-in for Minecraft's ServerGamePacketListenerImpl: the real game is not available here.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

/** A player's connection: the packets sent to the client are recorded. */
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    public boolean hasClientLoaded() {
        return true;
    }
}
