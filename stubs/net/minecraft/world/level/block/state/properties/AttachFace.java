// Stand-in for Minecraft's AttachFace: the real game is not available here.
package net.minecraft.world.level.block.state.properties;

public enum AttachFace {
    FLOOR, WALL, CEILING
}
