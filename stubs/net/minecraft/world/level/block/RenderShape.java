// Stand-in for Minecraft's RenderShape: the real game is not available here.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
