// Stand-in for Minecraft's EnvironmentAttributeLayer: the real game is not available here.
package net.minecraft.world.attribute;

import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** A step that changes an attribute's value. */
public interface EnvironmentAttributeLayer {
    /** Changes the value by position, given the biome blend there if there is one. */
    @FunctionalInterface
    interface Positional<V> {
        V applyPositional(V base, Vec3 pos, @Nullable SpatialAttributeInterpolator biomeInterpolator);
    }
}
