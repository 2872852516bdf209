// Stand-in for Minecraft's HumanoidRenderState: the real game is not available here.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

/** The render state of a player-shaped mob. */
public class HumanoidRenderState extends LivingEntityRenderState {
    public ItemStack headEquipment = ItemStack.EMPTY;
    public ItemStack chestEquipment = ItemStack.EMPTY;
    public ItemStack legsEquipment = ItemStack.EMPTY;
    public ItemStack feetEquipment = ItemStack.EMPTY;
}
