// Stand-in for Minecraft's EquipmentAssetManager: the real game is not available here.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.equipment.EquipmentAsset;

/** The equipment assets by id, read from assets/NS/equipment/NAME.json at each reload. */
public class EquipmentAssetManager {
    private final Map<Identifier, EquipmentClientInfo> assets = new HashMap<>();

    public void reload(ResourceManager resources) {
        assets.clear();
        RegistryDataLoader.forEachJson(resources, "equipment", (id, json) -> {
            Map<EquipmentClientInfo.LayerType, List<EquipmentClientInfo.Layer>> layers = new EnumMap<>(EquipmentClientInfo.LayerType.class);
            json.getAsJsonObject().getAsJsonObject("layers").entrySet().forEach(type -> {
                List<EquipmentClientInfo.Layer> list = new ArrayList<>();
                // Each layer keeps only its "texture" in this stub; the game's equipment files can
                // also give a layer "dyeable" and "use_player_texture", which are read there but
                // ignored here.
                type.getValue().getAsJsonArray().forEach(layer ->
                        list.add(new EquipmentClientInfo.Layer(Identifier.parse(layer.getAsJsonObject().get("texture").getAsString()))));
                layers.put(EquipmentClientInfo.LayerType.valueOf(type.getKey().toUpperCase(Locale.ROOT)), list);
            });
            assets.put(id, new EquipmentClientInfo(layers));
        });
    }

    public EquipmentClientInfo get(ResourceKey<EquipmentAsset> id) {
        return assets.getOrDefault(id.identifier(), new EquipmentClientInfo(Map.of()));
    }
}
