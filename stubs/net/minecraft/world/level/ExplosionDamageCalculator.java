// Stand-in for Minecraft's ExplosionDamageCalculator: the real game is not available here.
package net.minecraft.world.level;

/** Decides what an explosion breaks, hurts and pushes. */
public class ExplosionDamageCalculator {
}
