// Stand-in for Minecraft's LightLayer: the real game is not available here.
package net.minecraft.world.level;

public enum LightLayer {
    SKY,
    BLOCK
}
