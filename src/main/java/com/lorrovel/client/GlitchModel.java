package com.lorrovel.client;

import com.lorrovel.LorroVelMod;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

/**
 * The Glitch's model: a torso with a stub beneath it, a head floating above, one long and
 * one short arm, and a few small cube fragments circling the body. The Glitch King uses
 * the same shape with more fragments, and his head jumps between three spots.
 */
public class GlitchModel extends EntityModel<LivingEntityRenderState> {

    /**
     * Two layers share one mesh shape and differ only in fragment count.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(LorroVelMod.id("glitch"), "main");
    public static final ModelLayerLocation KING_LAYER = new ModelLayerLocation(LorroVelMod.id("glitch_king"), "main");

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart longArm;
    private final ModelPart shortArm;

    // The king's head x positions, indexed by his head spot: left, centre, right.
    private static final float[] KING_HEAD_X = {-6f, 0f, 6f};

    private final ModelPart[] fragments; // cubes orbiting the figure

    public GlitchModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.longArm = root.getChild("long_arm");
        this.shortArm = root.getChild("short_arm");
        // The fragment count is read from the baked parts, so one class serves both layers. Names
        // must run from fragment0 with no gaps, or later ones are ignored.
        int count = 0;
        while (root.hasChild("fragment" + count)) count += 1;
        this.fragments = new ModelPart[count];
        for (int i = 0; i < count; i += 1) this.fragments[i] = root.getChild("fragment" + i);
    }

    /** The regular Glitch's layer, with three fragments. */
    public static LayerDefinition createBodyLayer() {
        return createLayer(3);
    }

    /** The Glitch King's layer: the same body with six fragments. */
    public static LayerDefinition createKingLayer() {
        return createLayer(6);
    }

    private static LayerDefinition createLayer(int fragments) {
        // UV layout: torso at (0, 0); stub at (0, 40); head at (32, 0); long arm at (0, 20);
        // short arm at (16, 20); fragments from (32, 20). 64x64 texture.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5f, -12f, -3f, 10f, 12f, 6f),
                PartPose.offset(0f, 8f, 0f));
        body.addOrReplaceChild("stub",
                // A short stub hanging under the torso.
                CubeListBuilder.create().texOffs(0, 40).addBox(-2f, 0f, -2f, 4f, 5f, 4f),
                PartPose.ZERO);
        root.addOrReplaceChild("head",
                // Floats above the torso, a little off centre.
                CubeListBuilder.create().texOffs(32, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f),
                PartPose.offset(1.5f, -6f, 0f));
        root.addOrReplaceChild("long_arm",
                // The long arm, hanging 16px from the left shoulder.
                CubeListBuilder.create().texOffs(0, 20).addBox(-3f, -1f, -1f, 3f, 16f, 3f),
                PartPose.offset(-5f, -3f, 0f));
        root.addOrReplaceChild("short_arm",
                // The short arm on the right shoulder.
                CubeListBuilder.create().texOffs(16, 20).addBox(0f, -1f, -1f, 3f, 7f, 3f),
                PartPose.offset(5f, -3f, 0f));

        // Texture v is 20, 24 or 28; fragments 3-5 reuse the slots of 0-2.
        for (int i = 0; i < fragments; i += 1) {
            // Orbiting cubes; setupAnim positions them. Three texture slots, reused in turn.
            root.addOrReplaceChild("fragment" + i,
                    CubeListBuilder.create().texOffs(32, 20 + (i % 3) * 4).addBox(-1f, -1f, -1f, 2f, 2f, 2f),
                    PartPose.ZERO);
        }
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // This restores each part's layer pose. The += offsets below depend on that, or they would
        // pile up frame after frame.
        super.setupAnim(state);
        float t = state.ageInTicks;

        // Idle drift: a slow bob so even a standing Glitch is never quite still, with the
        // torso swaying a touch as it goes.
        float drift = Mth.sin(t * 0.1) * 1.5f;
        this.body.y += drift;
        this.head.y += drift;
        this.longArm.y += drift;
        this.shortArm.y += drift;
        this.body.zRot = Mth.sin(t * 0.07) * 0.05f;

        // The king's head sits at the spot his render state picks.
        if (state instanceof GlitchKingRenderState king) this.head.x = KING_HEAD_X[king.headSpot.ordinal()];

        // The head follows the look direction.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;

        // Head tics: every 8 ticks a hash of the phase decides whether the head tilts and
        // shifts to one side, so the tics come at unpredictable times.
        int phase = (int) (t / 8f);
        int hash = phase * 73244475;
        hash ^= hash >>> 16;
        if ((hash & 3) == 0) {
            this.head.zRot = (hash & 4) == 0 ? 0.5f : -0.5f;
            this.head.x += (hash & 8) == 0 ? 2f : -2f;
        }

        // The long arm swings with the walk cycle, scaled by walking speed, plus a slow sway.
        this.longArm.xRot = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.2f * state.walkAnimationSpeed
                + Mth.sin(t * 0.05) * 0.1f;
        this.longArm.zRot = 0.15f;

        // The short arm flaps on its own.
        this.shortArm.xRot = Mth.sin(t * 0.35) * 0.9f;
        this.shortArm.zRot = -0.3f;

        // Fragments circle the body at radius 10, bobbing and spinning.
        for (int i = 0; i < this.fragments.length; i += 1) {
            // Fragments are spaced evenly, e.g. 120° apart for three. A full orbit takes about 79
            // ticks (2π / 0.08).
            float angle = t * 0.08f + i * Mth.TWO_PI / this.fragments.length;
            ModelPart fragment = this.fragments[i];
            fragment.x = Mth.cos(angle) * 10f;
            fragment.z = Mth.sin(angle) * 10f;
            // Includes drift so the fragments bob with the body.
            fragment.y = -2f + Mth.sin(t * 0.15 + i) * 3f + drift;
            fragment.xRot = t * 0.2f;
            fragment.yRot = t * 0.3f;
        }
    }
}
