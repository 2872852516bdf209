// Stand-in for Minecraft's Enemy: the real game is not available here.
package net.minecraft.world.entity.monster;

/** A hostile mob. */
public interface Enemy {
}
