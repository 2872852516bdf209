// Stand-in for Minecraft's SignTextSlot: the real game is not available here.
package net.minecraft.world.level.block.entity;

/** The two faces of a sign. */
public enum SignTextSlot {
    FRONT, BACK
}
