// Stand-in for Minecraft's HumanoidArmorLayer: the real game is not available here.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/** The armour a humanoid wears: each piece's equipment layers over the model, the leggings' of their own type. */
public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    private final EquipmentLayerRenderer equipmentRenderer;

    public HumanoidArmorLayer(LivingEntityRenderer<?, S, M> renderer, EquipmentLayerRenderer equipmentRenderer) {
        super(renderer);
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, S state,
            float yRot, float xRot) {
        for (ItemStack stack : List.of(state.chestEquipment, state.legsEquipment, state.feetEquipment, state.headEquipment)) {
            Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
            if (equippable != null) {
                // Minecraft draws each piece on its own armour model with only that slot's parts
                // shown; here every piece is drawn over the whole parent model.
                equipmentRenderer.renderLayers(stack == state.legsEquipment ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS
                        : EquipmentClientInfo.LayerType.HUMANOID, equippable.assetId(), getParentModel(), state, stack,
                        poseStack, submitNodeCollector, lightCoords, state.outlineColor);
            }
        }
    }
}
