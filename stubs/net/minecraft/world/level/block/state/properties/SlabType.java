// Stand-in for Minecraft's SlabType: the real game is not available here.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP, BOTTOM, DOUBLE
}
