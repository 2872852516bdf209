// Stand-in for Minecraft's SpyglassItem: the real game is not available here.
package net.minecraft.world.item;

public class SpyglassItem extends Item {
    public SpyglassItem(Properties properties) {
        super(properties);
    }
}
