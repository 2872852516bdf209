// Stand-in for Minecraft's LevelData: the real game is not available here.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A level's saved settings. */
public interface LevelData {
    /** Where players without a bed or anchor respawn. */
    record RespawnData(ResourceKey<Level> dimension, BlockPos pos, float yaw, float pitch) {
    }
}
