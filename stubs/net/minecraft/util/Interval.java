// Stand-in for Minecraft's Interval: the real game is not available here.
package net.minecraft.util;

/** A closed range of floats. */
public record Interval(float min, float max) {
    public static Interval of(float min, float max) {
        return new Interval(min, max);
    }
}
