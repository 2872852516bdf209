// Stand-in for Minecraft's CraftingInput: the real game is not available here.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The stacks in a crafting grid. */
public record CraftingInput(List<ItemStack> items) {
    public int size() {
        return this.items.size();
    }

    public ItemStack getItem(int index) {
        return this.items.get(index);
    }
}
