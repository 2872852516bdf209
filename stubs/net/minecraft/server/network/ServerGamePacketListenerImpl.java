// Stand-in for Minecraft's ServerGamePacketListenerImpl: the real game is not available here.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundPickItemFromEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** A player's connection: the packets sent to the client are recorded. */
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    public boolean hasClientLoaded() {
        return true;
    }

    /** A creative player gets the picked entity's pick item in hand. */
    public void handlePickItemFromEntity(ServerboundPickItemFromEntityPacket packet) {
        Entity entity = player.level().getEntityOrPart(packet.id());
        ItemStack stack = entity == null ? null : entity.getPickResult();
        if (stack != null && !stack.isEmpty() && player.hasInfiniteMaterials()) {
            player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        }
    }
}
