// Stand-in for Minecraft's NeutralMob: the real game is not available here.
package net.minecraft.world.entity;

/** A mob that only attacks when angered. */
public interface NeutralMob {
}
