// Stand-in for Minecraft's Half: the real game is not available here.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
