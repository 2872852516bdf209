// Stand-in for Minecraft's MoverType: the real game is not available here.
package net.minecraft.world.entity;

/** What moves an entity. */
public enum MoverType {
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER
}
