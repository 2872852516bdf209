// Stand-in for Minecraft's SpawnEggItem: the real game is not available here.
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) {
        super(properties);
    }
}
