// Stand-in for Minecraft's ItemCombinerMenu: the real game is not available here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

import org.jspecify.annotations.Nullable;

/** A menu that combines its input slots into one result slot (the anvil, the smithing table), anew when they change. */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Inventory playerInventory;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    public ItemCombinerMenu(@Nullable MenuType<?> menuType, int containerId, Inventory inventory,
            ContainerLevelAccess access, ItemCombinerMenuSlotDefinition itemInputSlots) {
        super(menuType, containerId);
        this.access = access;
        this.playerInventory = inventory;
        this.inputSlots = new SimpleContainer(itemInputSlots.numberOfInputSlots()) {
            @Override
            public void setChanged() {
                createResult();
            }
        };
    }

    /** Recomputes the result slot from the input slots. */
    public abstract void createResult();

    public Container getInputSlots() {
        return this.inputSlots;
    }

    public ResultContainer getResultSlots() {
        return this.resultSlots;
    }
}
