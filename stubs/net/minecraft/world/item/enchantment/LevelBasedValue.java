// Stand-in for Minecraft's LevelBasedValue: the real game is not available here.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;

/** A number that depends on an enchantment's level. */
public interface LevelBasedValue {
    Codec<LevelBasedValue> CODEC = Codec.FLOAT.xmap(LevelBasedValue::constant, value -> value.calculate(1));

    float calculate(int level);

    static LevelBasedValue constant(float value) {
        return level -> value;
    }
}
