// Stand-in for Minecraft's Inventory: the real game is not available here.
package net.minecraft.world.entity.player;

/** A player's inventory. */
public class Inventory {
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }
}
