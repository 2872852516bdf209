// Stand-in for Minecraft's Unit: the real game is not available here.
package net.minecraft.util;

import com.mojang.serialization.Codec;

/** The one-value type. */
public enum Unit {
    INSTANCE;

    public static final Codec<Unit> CODEC = Codec.unit(INSTANCE);
}
