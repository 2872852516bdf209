// Stand-in for Minecraft's Noise: the real game is not available here.
package net.minecraft.world.level.levelgen.synth;

/** A seeded noise, roughly within -1..1. */
public interface Noise {
    float get(double x, double y, double z);

    default float get(double x, double z) {
        return get(x, 0.0, z);
    }
}
