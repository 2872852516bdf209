// Stand-in for Minecraft's CowRenderer: the real game is not available here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.cow.CowModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.Animal;

/** A cow, in the temperate cow's texture. */
public class CowRenderer extends MobRenderer<Animal, LivingEntityRenderState, CowModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/cow/temperate_cow.png");

    public CowRenderer(EntityRendererProvider.Context context) {
        super(context, new CowModel(context.bakeLayer(ModelLayers.COW)), 0.7F);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        // Always the temperate texture, whereas Minecraft picks the texture by the cow's variant.
        return TEXTURE;
    }
}
