package com.lorrovel.client;

import com.lorrovel.LorroVelMod;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.object.skull.SkullModelBase;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Mth;

/** The Glitch's head as a skull: the Glitch's 8x8x8 head, on the Glitch's own texture, with its eyes drawn after it. */
public class GlitchHeadModel extends SkullModelBase {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(LorroVelMod.id("glitch_head"), "main");
    public static final RenderType SKIN = RenderTypes.entityCutoutZOffset(GlitchRenderer.TEXTURE);
    public static final RenderType EYES = RenderTypes.eyes(GlitchRenderer.EYES_TEXTURE);

    private final ModelPart head;

    public GlitchHeadModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
    }

    /** The head at the same place on the 64x64 sheet as on the Glitch: UV (32, 0). */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(32, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f),
                PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(SkullModelBase.State state) {
        super.setupAnim(state);
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
    }
}
