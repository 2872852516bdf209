// Stand-in for Minecraft's BoatRenderer: the real game is not available here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;

/** A boat: the model of the given layer, in the texture named after the layer (textures/entity/PATH.png). */
public class BoatRenderer extends EntityRenderer<AbstractBoat, BoatRenderState> {
    private final BoatModel model;
    private final Identifier texture;

    public BoatRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context);
        this.model = new BoatModel(context.bakeLayer(layer));
        this.texture = layer.model().withPath(path -> "textures/entity/" + path + ".png");
    }

    @Override
    public BoatRenderState createRenderState() {
        return new BoatRenderState();
    }

    @Override
    public void submit(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        // Minecraft raises, turns, rocks and flips the boat before drawing it and masks the water
        // inside; here the model is submitted in the pose it is given.
        model.setupAnim(state);
        submitNodeCollector.submitModel(model, state, poseStack, model.renderType(texture), state.lightCoords,
                OverlayTexture.NO_OVERLAY, state.outlineColor);
        super.submit(state, poseStack, submitNodeCollector, camera);
    }
}
