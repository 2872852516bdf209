// Stand-in for Minecraft's BlocksAttacks: the real game is not available here.
package net.minecraft.world.item.component;

/** Marks an item that blocks attacks, like a shield; no details are modelled. */
public record BlocksAttacks() {
}
