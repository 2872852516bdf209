// Stand-in for Minecraft's IntProvider: the real game is not available here.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;

/** Gives an int, possibly at random. */
public abstract class IntProvider {
    /** A number (always that int) or {@code {"type": "minecraft:uniform", "min_inclusive", "max_inclusive"}}. */
    public static final Codec<IntProvider> CODEC = (ops, input) -> {
        if (input.isJsonPrimitive()) {
            return UniformInt.of(input.getAsInt(), input.getAsInt());
        }
        var object = input.getAsJsonObject();
        return UniformInt.of(object.get("min_inclusive").getAsInt(), object.get("max_inclusive").getAsInt());
    };

    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();
}
