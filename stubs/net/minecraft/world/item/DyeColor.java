// Stand-in for Minecraft's DyeColor: the real game is not available here.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE,
    YELLOW,
    LIGHT_GRAY,
    GRAY,
    PURPLE,
    BLACK,
    LIME,
    LIGHT_BLUE,
    RED,
    PINK
}
