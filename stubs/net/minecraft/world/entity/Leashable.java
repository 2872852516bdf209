// Stand-in for Minecraft's Leashable: the real game is not available here.
package net.minecraft.world.entity;

/** An entity that can be put on a lead. */
public interface Leashable {
    boolean isLeashed();
}
