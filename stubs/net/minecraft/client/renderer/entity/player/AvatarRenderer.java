// Stand-in for Minecraft's AvatarRenderer: the real game is not available here.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

/** A player: the player model in the default skin, and the armour it wears. */
public class AvatarRenderer extends LivingEntityRenderer<AbstractClientPlayer, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
    private static final Identifier SKIN = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");

    public AvatarRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
        // Only armour is layered here; Minecraft also adds held items, cape, elytra and other
        // layers.
        addLayer(new HumanoidArmorLayer<>(this, context.getEquipmentRenderer()));
    }

    @Override
    public HumanoidRenderState createRenderState() {
        return new HumanoidRenderState();
    }

    @Override
    public void extractRenderState(AbstractClientPlayer player, HumanoidRenderState state, float partialTicks) {
        super.extractRenderState(player, state, partialTicks);
        state.headEquipment = player.getItemBySlot(EquipmentSlot.HEAD);
        state.chestEquipment = player.getItemBySlot(EquipmentSlot.CHEST);
        state.legsEquipment = player.getItemBySlot(EquipmentSlot.LEGS);
        state.feetEquipment = player.getItemBySlot(EquipmentSlot.FEET);
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState state) {
        // Always the wide default skin, whereas Minecraft uses the player's own skin.
        return SKIN;
    }
}
