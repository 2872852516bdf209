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
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Mth;

/**
 * The Glitch Gale model: a block-built head with three rings of rods orbiting it. The translucent
 * wind below the head is a separate model ({@link Wind}) drawn as its own layer.
 */
public class GlitchGaleModel extends EntityModel<GlitchGaleRenderState> {
    /** Ring radii, outermost first. */
    private static final float[] RING_RADIUS = {9f, 7f, 5f};
    /**
     * The vertical offset of each ring, in the same order as RING_RADIUS.
     */
    private static final float[] RING_Y = {-1f, 4f, 12f};
    /** Multipliers on the rod spin per ring; the middle ring turns the other way. */
    private static final float[] RING_SPEED = {-0.1f * (float) Math.PI, 0.03f * (float) Math.PI,
            -0.05f * (float) Math.PI};
    /** Staggered starting phases per ring. */
    private static final float[] RING_START = {0f, (float) Math.PI / 4f, 0.47123894f};
    private static final int RODS_PER_RING = 4;

    public static final ModelLayerLocation LAYER = new ModelLayerLocation(LorroVelMod.id("glitch_gale"), "main");
    public static final ModelLayerLocation WIND_LAYER = new ModelLayerLocation(LorroVelMod.id("glitch_gale"),
            "wind");

    private final ModelPart head;
    /**
     * Four rods per ring, ring-major: a rod's index is ring * RODS_PER_RING + i.
     */
    private final ModelPart[] rods = new ModelPart[RING_RADIUS.length * RODS_PER_RING];

    public GlitchGaleModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        for (int i = 0; i < rods.length; i++) {
            // These names must match the rod0 to rod11 children built in createBodyLayer.
            rods[i] = root.getChild("rod" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // An 8x8x8 cube head with a wider visor band across its front.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f)
                        .texOffs(32, 0).addBox(-5f, -5f, -4.5f, 10f, 3f, 4f),
                PartPose.offset(0f, 6f, 0f));

        // Rods alternate between two texture offsets.
        for (int i = 0; i < RING_RADIUS.length * RODS_PER_RING; i++) {
            root.addOrReplaceChild("rod" + i, CubeListBuilder.create()
                            .texOffs(i % 2 == 0 ? 0 : 8, 16).addBox(-1f, 0f, -1f, 2f, 8f, 2f),
                    PartPose.ZERO);
        }

        // The texOffs values above assume this 64x32 sheet.
        return LayerDefinition.create(mesh, 64, 32);
    }

    /** The wind below the head, on its own 64x64 sheet. */
    public static LayerDefinition createWindLayer() {
        return Wind.createLayer();
    }

    /** The bob shared with the wind layer, rebuilt from the render state so both move together. */
    static float bob(GlitchGaleRenderState state) {
        // Ranges over -1 to 1 with a period of about 63 ticks.
        return Mth.sin(state.ageInTicks * 0.1f);
    }

    @Override
    public void setupAnim(GlitchGaleRenderState state) {
        super.setupAnim(state);
        float bob = bob(state);
        // Added rather than assigned, so it builds on the pose super.setupAnim leaves.
        head.y += bob;

        // Occasional glitch slip: every 8 ticks a hash decides whether the head tilts and
        // shifts sideways.
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        // The bucket changes every 8 ticks, so a slip holds for 8 ticks.
        int bucket = (int) (state.ageInTicks / 8f);
        int roll = bucket * 73244475;
        roll ^= roll >>> 16;
        // Low three bits of zero fire for about one bucket in eight; bits 3 and 4 pick the tilt
        // and shift directions.
        if ((roll & 7) == 0) {
            head.zRot = (roll & 8) == 0 ? 0.4f : -0.4f;
            head.x += (roll & 16) == 0 ? 1.5f : -1.5f;
        }

        // Charging pulls the rods inward.
        float radiusScale = 1f - 0.3f * state.charge;

        // At charge 1 the radius scale is 0.7, so the outer ring shrinks from 9 to 6.3.
        for (int ring = 0; ring < RING_RADIUS.length; ring++) {
            // A quarter turn spaces four rods evenly; it is tied to RODS_PER_RING being 4.
            float step = Mth.HALF_PI;
            float angle = RING_START[ring] + state.rodSpin * RING_SPEED[ring];
            for (int i = 0; i < RODS_PER_RING; i++) {
                ModelPart rod = rods[ring * RODS_PER_RING + i];
                rod.x = Mth.cos(angle) * RING_RADIUS[ring] * radiusScale;
                rod.z = Mth.sin(angle) * RING_RADIUS[ring] * radiusScale;
                // Each rod bobs with its own phase, offset by 2 ticks per rod and 8 per ring, with
                // amplitude 1.
                rod.y = RING_Y[ring] + Mth.cos((ring * RODS_PER_RING * 2 + i * 2 + state.ageInTicks)
                        * 0.25f) + bob;
                angle += step;
            }
        }
    }

    /** The translucent wind below the Glitch Gale: three stacked parts on their own sheet,
     *  riding the main model's shared bob, swaying and spinning. */
    public static class Wind extends EntityModel<GlitchGaleRenderState> {
        private final ModelPart top;
        private final ModelPart middle;
        private final ModelPart bottom;

        public Wind(ModelPart root) {
            // Drawn with a translucent entity render type.
            super(root, RenderTypes::entityTranslucent);
            this.top = root.getChild("top");
            this.middle = root.getChild("middle");
            this.bottom = root.getChild("bottom");
        }

        static LayerDefinition createLayer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.getRoot();
            root.addOrReplaceChild("top", CubeListBuilder.create()
                            .texOffs(0, 0).addBox(-6f, 0f, -6f, 12f, 6f, 12f)
                            .texOffs(0, 18).addBox(-4f, 0f, -4f, 8f, 6f, 8f),
                    PartPose.offset(0f, 6f, 0f));
            root.addOrReplaceChild("middle", CubeListBuilder.create()
                            .texOffs(32, 18).addBox(-4f, 0f, -4f, 8f, 6f, 8f)
                            .texOffs(0, 32).addBox(-2.5f, 0f, -2.5f, 5f, 6f, 5f),
                    PartPose.offset(0f, 12f, 0f));
            root.addOrReplaceChild("bottom", CubeListBuilder.create()
                            .texOffs(20, 32).addBox(-2f, 0f, -2f, 4f, 6f, 4f),
                    PartPose.offset(0f, 18f, 0f));
            // Its own 64x64 sheet, separate from the head's 64x32.
            return LayerDefinition.create(mesh, 64, 64);
        }

        @Override
        public void setupAnim(GlitchGaleRenderState state) {
            super.setupAnim(state);
            float t = state.ageInTicks;
            float bob = GlitchGaleModel.bob(state);
            ModelPart[] parts = {top, middle, bottom};
            for (int i = 0; i < parts.length; i++) {
                ModelPart part = parts[i];
                // The shared bob fades down the stack: full, 0.7 and 0.4.
                part.y += bob * (1f - i * 0.3f);
                // Sway amplitude grows downward: 0.5, 1 and 1.5.
                part.x += Mth.sin(t * 0.12f + i * 0.8f) * (0.5f + i * 0.5f);
                part.z += Mth.cos(t * 0.09f + i * 0.8f) * (0.5f + i * 0.5f);
                // Top and bottom spin one way at 0.08 rad per tick, the middle the other way at
                // 0.12.
                part.yRot = t * (i % 2 == 0 ? 0.08f : -0.12f);
            }
        }
    }
}
