// Stand-in for Minecraft's SpawnPlacementTypes: the real game is not available here.
package net.minecraft.world.entity;

/**
 * Unlike Minecraft's ON_GROUND, this one skips the block above and the floor's spawn rules.
 */
public interface SpawnPlacementTypes {
    /** A mob stands on a block with room for it above. */
    SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getBlockState(pos).isAir()
            && !level.getBlockState(pos.below()).isAir();
}
