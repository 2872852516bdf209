// Stand-in for Minecraft's LevelBasedValue: the real game is not available here.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;

/** A number that depends on an enchantment's level. */
public interface LevelBasedValue {
    /** A number, or {@code {"type": "minecraft:linear", "base", "per_level_above_first"}}. */
    Codec<LevelBasedValue> CODEC = (ops, input) -> {
        if (input.isJsonPrimitive()) {
            return constant(input.getAsFloat());
        }
        float base = input.getAsJsonObject().get("base").getAsFloat();
        float perLevel = input.getAsJsonObject().get("per_level_above_first").getAsFloat();
        return level -> base + perLevel * (level - 1);
    };

    float calculate(int level);

    static LevelBasedValue constant(float value) {
        return level -> value;
    }
}
