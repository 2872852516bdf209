/*
 * Blocks anvil combining of two Dimension Travelers by clearing the result after vanilla
 * createResult has computed it. The mixin extends ItemCombinerMenu to reach inputSlots and
 * resultSlots, and it shadows AnvilMenu's cost slot, which it zeroes at the same time.
 */
package com.lorrovel.mixin;

import com.lorrovel.ModItems;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class TravelerAnvilMixin extends ItemCombinerMenu {
    /**
     * The anvil's level-cost slot; zeroing it discards the cost vanilla computed for the cleared
     * result.
     */
    @Shadow
    @Final
    private DataSlot cost;

    /**
     * Exists only so the class can extend ItemCombinerMenu and use its protected slot containers.
     */
    private TravelerAnvilMixin(@Nullable MenuType<?> menuType, int containerId, Inventory inventory,
            ContainerLevelAccess access, ItemCombinerMenuSlotDefinition itemInputSlots) {
        super(menuType, containerId, inventory, access, itemInputSlots);
    }

    /**
     * Two Dimension Travelers can't be combined in an anvil: the result is emptied and
     * the cost cleared.
     */
    @Inject(method = "createResult", at = @At("RETURN"))
    private void lorrovel$noTravelerRepair(CallbackInfo ci) {
        // Slot 0 is the left input and slot 1 the right. A traveler paired with any other item, or
        // alone, keeps the vanilla result.
        if (this.inputSlots.getItem(0).is(ModItems.DIMENSION_TRAVELER)
                && this.inputSlots.getItem(1).is(ModItems.DIMENSION_TRAVELER)) {
            // Because this runs at RETURN, it overwrites whatever vanilla placed in the output,
            // leaving nothing to take.
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            this.cost.set(0);
        }
    }
}
