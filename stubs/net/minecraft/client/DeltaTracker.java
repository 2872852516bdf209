// Stand-in for Minecraft's DeltaTracker: the real game is not available here.
package net.minecraft.client;

/** How far the current frame is into the current game tick. */
@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ZERO = ignoreFrozen -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
