// Stand-in for Minecraft's EquipmentClientInfo: the real game is not available here.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.resources.Identifier;

/** An equipment asset: the texture layers drawn for each layer type. */
public record EquipmentClientInfo(Map<LayerType, List<Layer>> layers) {
    public List<Layer> getLayers(LayerType type) {
        return layers.getOrDefault(type, List.of());
    }

    /** A kind of worn model; its textures are under textures/entity/equipment/NAME/. */
    public enum LayerType {
        HUMANOID,
        HUMANOID_LEGGINGS;

        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public record Layer(Identifier textureId) {
    }
}
