// Stand-in for Minecraft's DamageType: the real game is not available here.
package net.minecraft.world.damagesource;

/** A kind of damage, read from data in the real game. */
public record DamageType(String msgId, float exhaustion) {
}
