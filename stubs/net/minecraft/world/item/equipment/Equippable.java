// Stand-in for Minecraft's Equippable: the real game is not available here.
package net.minecraft.world.item.equipment;

import net.minecraft.resources.ResourceKey;

/** How an item is worn: here only the equipment asset it is drawn with. */
public record Equippable(ResourceKey<EquipmentAsset> assetId) {
}
