// Stand-in for Minecraft's ItemModel: the real game is not available here.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** A baked item model: fills in what a stack is drawn as where it is shown. */
public interface ItemModel {
    void update(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext);
}
