// Stand-in for Minecraft's EquipmentLayerRenderer: the real game is not available here.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.EquipmentAssetManager;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

/** Draws the layers of a worn item's equipment asset over a model, in the armour render types. */
public class EquipmentLayerRenderer {
    private final EquipmentAssetManager equipmentAssets;

    public EquipmentLayerRenderer(EquipmentAssetManager equipmentAssets) {
        this.equipmentAssets = equipmentAssets;
    }

    public <S> void renderLayers(EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> assetId,
            Model<? super S> model, S state, ItemStack stack, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, int lightCoords, int outlineColor) {
        for (EquipmentClientInfo.Layer layer : equipmentAssets.get(assetId).getLayers(layerType)) {
            Identifier texture = layer.textureId().withPath(path ->
                    "textures/entity/equipment/" + layerType.getSerializedName() + "/" + path + ".png");
            // Minecraft also tints dyeable layers by the item's dye colour and draws armour trims
            // on top; here every layer is submitted untinted and trims are skipped.
            submitNodeCollector.submitModel(model, state, poseStack, stack.isEnchanted()
                    ? RenderTypes.armorCutoutNoCullGlint(texture) : RenderTypes.armorCutoutNoCull(texture),
                    lightCoords, OverlayTexture.NO_OVERLAY, outlineColor);
        }
    }
}
