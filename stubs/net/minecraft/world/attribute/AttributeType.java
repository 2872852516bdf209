// Stand-in for Minecraft's AttributeType: the real game is not available here.
package net.minecraft.world.attribute;

/** The kind of value an environment attribute holds, with how it blends between places. */
public record AttributeType<V>(LerpFunction<V> spatialLerp) {
}
