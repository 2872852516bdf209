// Stand-in for Minecraft's EnvironmentAttributeMap: the real game is not available here.
package net.minecraft.world.attribute;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The attribute values a source (a biome, a dimension) sets. */
public final class EnvironmentAttributeMap {
    private final Map<EnvironmentAttribute<?>, Object> values = new LinkedHashMap<>();

    public <V> EnvironmentAttributeMap set(EnvironmentAttribute<V> attribute, V value) {
        values.put(attribute, value);
        return this;
    }

    public Set<EnvironmentAttribute<?>> keySet() {
        return values.keySet();
    }

    /** The value this map sets for the attribute, or {@code base} where it sets none. */
    @SuppressWarnings("unchecked")
    public <V> V applyModifier(EnvironmentAttribute<V> attribute, V base) {
        return values.containsKey(attribute) ? (V) values.get(attribute) : base;
    }
}
