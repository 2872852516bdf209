// Stand-in for Minecraft's EnvironmentAttributeSystem: the real game is not available here.
package net.minecraft.world.attribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** A level's attribute values: each attribute's default, changed by its layers in order. */
public final class EnvironmentAttributeSystem {
    private final Map<EnvironmentAttribute<?>, List<EnvironmentAttributeLayer.Positional<?>>> layers;

    private EnvironmentAttributeSystem(Map<EnvironmentAttribute<?>, List<EnvironmentAttributeLayer.Positional<?>>> layers) {
        this.layers = layers;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The layers of every level: natural spawns are the spawn settings of the biome at the position, and each
     * attribute takes the value that this biome sets.
     */
    public static void addDefaultLayers(Builder builder, Level level) {
        builder.addPositionalLayer(EnvironmentAttributes.NATURAL_MOB_SPAWNS, (value, pos, biomes) -> level.getBiomeManager()
                .getNoiseBiomeAtPosition(pos.x, pos.y, pos.z).value().getMobSettings());
        EnvironmentAttributes.all().forEach(attribute -> addBiomeLayer(builder, attribute, level));
    }

    private static <V> void addBiomeLayer(Builder builder, EnvironmentAttribute<V> attribute, Level level) {
        builder.addPositionalLayer(attribute, (value, pos, biomes) -> level.getBiomeManager()
                .getNoiseBiomeAtPosition(pos.x, pos.y, pos.z).value().getAttributes().applyModifier(attribute, value));
    }

    @SuppressWarnings("unchecked")
    public <V> V getValue(EnvironmentAttribute<V> attribute, Vec3 pos, @Nullable SpatialAttributeInterpolator biomes) {
        V value = attribute.defaultValue();
        for (EnvironmentAttributeLayer.Positional<?> layer : layers.getOrDefault(attribute, List.of())) {
            value = ((EnvironmentAttributeLayer.Positional<V>) layer).applyPositional(value, pos, biomes);
        }
        return value;
    }

    public static final class Builder {
        private final Map<EnvironmentAttribute<?>, List<EnvironmentAttributeLayer.Positional<?>>> layers =
                new LinkedHashMap<>();

        public <V> Builder addPositionalLayer(EnvironmentAttribute<V> attribute, EnvironmentAttributeLayer.Positional<V> layer) {
            layers.computeIfAbsent(attribute, key -> new ArrayList<>()).add(layer);
            return this;
        }

        public EnvironmentAttributeSystem build() {
            return new EnvironmentAttributeSystem(layers);
        }
    }
}
