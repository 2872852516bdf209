// Stand-in for Minecraft's LerpFunction: the real game is not available here.
package net.minecraft.world.attribute;

/** Blends two values: {@code t} 0 gives {@code from}, 1 gives {@code to}. */
@FunctionalInterface
public interface LerpFunction<V> {
    V apply(float t, V from, V to);
}
