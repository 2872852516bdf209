// Stand-in for Minecraft's CloudStatus: the real game is not available here.
package net.minecraft.client;

/** How clouds are drawn. */
public enum CloudStatus {
    OFF,
    FAST,
    FANCY
}
