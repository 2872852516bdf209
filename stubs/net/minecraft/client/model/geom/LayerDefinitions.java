// Stand-in for Minecraft's LayerDefinitions: the real game is not available here.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.animal.cow.CowModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** All entity model layers: the cow's and the player's, and those registered through Fabric's layer registry. */
public final class LayerDefinitions {
    private LayerDefinitions() {
    }

    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        roots.put(ModelLayers.COW, CowModel.createBodyLayer());
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(HumanoidModel.createMesh(), 64, 64));
        EntityModelLayerRegistry.LAYERS.forEach((layer, provider) -> roots.put(layer, provider.createModelData()));
        return roots;
    }
}
