// Stand-in for Minecraft's AttributeType: the real game is not available here.
package net.minecraft.world.attribute;

import com.mojang.serialization.Codec;

/** The kind of value an environment attribute holds, with how it blends between places and how data writes it. */
public record AttributeType<V>(LerpFunction<V> spatialLerp, Codec<V> valueCodec) {
}
