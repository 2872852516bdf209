// Stand-in for Minecraft's ItemCooldowns: the real game is not available here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Ticks left on each item's use cooldown; {@link #tick()} counts them down. */
public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) {
        // Keyed by item here; Minecraft keys by cooldown group.
        this.ticksLeft.put(stack.getItem(), ticks);
    }

    public boolean isOnCooldown(ItemStack stack) {
        return this.ticksLeft.getOrDefault(stack.getItem(), 0) > 0;
    }

    public void tick() {
        this.ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        this.ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
