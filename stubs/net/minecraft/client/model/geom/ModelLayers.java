// Stand-in for Minecraft's ModelLayers: the real game is not available here.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/** The game's own entity model layers. */
public final class ModelLayers {
    public static final ModelLayerLocation COW = new ModelLayerLocation(Identifier.withDefaultNamespace("cow"), "main");
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(Identifier.withDefaultNamespace("player"), "main");

    private ModelLayers() {
    }
}
