// Stand-in for Minecraft's ColorSet: the real game is not available here.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.item.DyeColor;

/** One block of a kind for each dye colour (concrete, carpets, beds...). */
public final class ColorSet<T extends Block> {
    private final Map<DyeColor, T> blocks = new EnumMap<>(DyeColor.class);

    ColorSet(Function<DyeColor, T> factory) {
        for (DyeColor color : DyeColor.values()) {
            blocks.put(color, factory.apply(color));
        }
    }

    public T pick(DyeColor color) {
        return blocks.get(color);
    }

    public T black() {
        return pick(DyeColor.BLACK);
    }

    public T lime() {
        return pick(DyeColor.LIME);
    }

    public T lightBlue() {
        return pick(DyeColor.LIGHT_BLUE);
    }

    public T red() {
        return pick(DyeColor.RED);
    }

    public T yellow() {
        return pick(DyeColor.YELLOW);
    }

    public T pink() {
        return pick(DyeColor.PINK);
    }
}
