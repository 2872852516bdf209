// Stand-in for Minecraft's Weapon: the real game is not available here.
package net.minecraft.world.item.component;

/** Durability a weapon loses per attack. */
public record Weapon(int itemDamagePerAttack) {
}
