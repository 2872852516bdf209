// Stand-in for Minecraft's Waypoint: the real game is not available here.
package net.minecraft.world.waypoints;

import net.minecraft.world.item.Item;

public interface Waypoint {
    /** Items made with these properties hide their wearer from the locator bar; not modelled here. */
    static Item.Properties addHideAttribute(Item.Properties properties) {
        return properties;
    }
}
