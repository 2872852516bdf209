// Stand-in for Minecraft's MoonPhase: the real game is not available here.
package net.minecraft.world.level;

public enum MoonPhase {
    /**
     * Only one phase here; Minecraft has eight.
     */
    FULL_MOON
}
