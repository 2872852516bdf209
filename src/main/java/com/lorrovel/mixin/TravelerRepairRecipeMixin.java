/*
 * Stops the crafting-grid repair recipe from combining Dimension Travelers by answering canCombine
 * with false before the vanilla checks.
 */
package com.lorrovel.mixin;

import com.lorrovel.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RepairItemRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RepairItemRecipe.class)
public abstract class TravelerRepairRecipeMixin {
    /**
     * The Dimension Traveler can't be repaired in the crafting grid.
     */
    @Inject(method = "canCombine", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$noTravelerRepair(ItemStack first, ItemStack second,
            CallbackInfoReturnable<Boolean> cir) {
        // Only the first stack is tested; when it isn't a traveler, the call falls through to the
        // vanilla checks.
        if (first.is(ModItems.DIMENSION_TRAVELER)) {
            cir.setReturnValue(false);
        }
    }
}
