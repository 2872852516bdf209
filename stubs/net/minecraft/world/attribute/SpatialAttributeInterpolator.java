// Stand-in for Minecraft's SpatialAttributeInterpolator: the real game is not available here.
package net.minecraft.world.attribute;

import it.unimi.dsi.fastutil.objects.Reference2DoubleArrayMap;

/** The blend of the attribute sources (biomes) sampled around a position, with their weights. */
public class SpatialAttributeInterpolator {
    private final Reference2DoubleArrayMap<EnvironmentAttributeMap> weightsBySource = new Reference2DoubleArrayMap<>();

    /** Adds weight to a source. */
    public void accumulate(double weight, EnvironmentAttributeMap source) {
        weightsBySource.put(source, weightsBySource.getDouble(source) + weight);
    }

    public void clear() {
        weightsBySource.clear();
    }
}
