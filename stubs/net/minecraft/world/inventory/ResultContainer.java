// Stand-in for Minecraft's ResultContainer: the real game is not available here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The single result slot of a crafting or combining menu. */
public class ResultContainer implements Container {
    private ItemStack result = ItemStack.EMPTY;

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return this.result.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        // Other slots give EMPTY; Minecraft ignores the index.
        return slot == 0 ? this.result : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot == 0) {
            this.result = stack;
        }
    }

    @Override
    public void setChanged() {
    }
}
