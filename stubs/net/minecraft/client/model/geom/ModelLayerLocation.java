// Stand-in for Minecraft's ModelLayerLocation: the real game is not available here.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/** Names one layer of an entity model. */
public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
