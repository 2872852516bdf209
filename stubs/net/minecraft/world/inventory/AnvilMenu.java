// Stand-in for Minecraft's AnvilMenu: the real game is not available here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Repairs a damaged item with a second one of the same kind, for a cost in levels. */
public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access, new ItemCombinerMenuSlotDefinition(2));
    }

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    @Override
    public void createResult() {
        ItemStack left = this.inputSlots.getItem(0);
        ItemStack right = this.inputSlots.getItem(1);
        if (left.isEmpty() || right.isEmpty() || !right.is(left.getItem()) || !left.isDamageableItem()) {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            this.cost.set(0);
            return;
        }
        ItemStack result = left.copy();
        int remaining = (left.getMaxDamage() - left.getDamageValue()) + (right.getMaxDamage() - right.getDamageValue());
        result.setDamageValue(left.getMaxDamage() - remaining);
        this.resultSlots.setItem(0, result);
        this.cost.set(2);
    }

    public int getCost() {
        return this.cost.get();
    }
}
