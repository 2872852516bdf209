// Stand-in for Minecraft's EquipmentAsset: the real game is not available here.
package net.minecraft.world.item.equipment;

/** The registry element type of equipment asset keys. */
public interface EquipmentAsset {
}
