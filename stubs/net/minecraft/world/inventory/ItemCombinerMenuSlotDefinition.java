// Stand-in for Minecraft's ItemCombinerMenuSlotDefinition: the real game is not available here.
package net.minecraft.world.inventory;

/** How many input slots an item-combining menu has (plus one result slot). */
public record ItemCombinerMenuSlotDefinition(int numberOfInputSlots) {
}
