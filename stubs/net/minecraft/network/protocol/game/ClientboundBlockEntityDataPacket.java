// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: the real game is not available here.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Sends a block entity's update data to the client. */
public record ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntity blockEntity) implements Packet<Object> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity);
    }
}
