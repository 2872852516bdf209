// Stand-in for Fabric API's EntityModelLayerRegistry: Fabric is not available here.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The mods' entity model layers; the game's model set bakes them with its own. */
public final class EntityModelLayerRegistry {
    public static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> LAYERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {
    }

    public static void registerModelLayer(ModelLayerLocation layer, TexturedLayerDefinitionProvider provider) {
        if (LAYERS.putIfAbsent(layer, provider) != null) {
            throw new IllegalArgumentException("Model layer already registered: " + layer);
        }
    }

    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createModelData();
    }
}
