/*
 * Builds and animates two models for the Resverd spirit on the same 64x32 texture: the figure, and
 * a separate translucent aura cube. Each comes from its own layer under the same id. setupAnim
 * runs every frame from a ResverdSpiritRenderState: it turns the head toward the look angles and
 * either swings the legs or, when staying, lowers every part by SIT_DROP. The aura applies the
 * same drop so it stays centred on the lowered body. Both setupAnim methods call super first, and
 * the += offsets below rely on that call starting each frame from the baked pose.
 */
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
 * The Resverd spirit: a small figure with a big head and two stubby legs. Sitting, it drops
 * down with its legs stretched forward. Its translucent aura is a separate model ({@link Aura})
 * on the same 64x32 sheet.
 */
public class ResverdSpiritModel extends EntityModel<ResverdSpiritRenderState> {
    /**
     * The two layers share one id and differ only in their layer name, so one entity has two
     * bakeable meshes.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(LorroVelMod.id("resverd_spirit"), "main");
    public static final ModelLayerLocation AURA_LAYER = new ModelLayerLocation(LorroVelMod.id("resverd_spirit"), "aura");

    /** How far the body drops when sitting. */
    private static final float SIT_DROP = 4f;

    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public ResverdSpiritModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.leftLeg = root.getChild("left_leg");
        this.rightLeg = root.getChild("right_leg");
    }

    /**
     * The y values stack the parts. The head box runs from -5 to 0 below its pivot at 14, filling
     * 9..14. The body fills 14..19, and the legs hang from 19 to 24, which is the model's ground
     * line.
     */
    public static LayerDefinition createBodyLayer() {
        // UV layout: head at (0, 0), body at (0, 10), legs at (0, 18) and (8, 18); the aura at (32, 0).
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0).addBox(-2.5f, -5f, -2.5f, 5f, 5f, 5f),
                PartPose.offset(0f, 14f, 0f));
        root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 10).addBox(-2f, 0f, -1.5f, 4f, 5f, 3f),
                PartPose.offset(0f, 14f, 0f));
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(0, 18).addBox(-1f, 0f, -1f, 2f, 5f, 2f),
                PartPose.offset(1f, 19f, 0f));
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(8, 18).addBox(-1f, 0f, -1f, 2f, 5f, 2f),
                PartPose.offset(-1f, 19f, 0f));
        return LayerDefinition.create(mesh, 64, 32);
    }

    public static LayerDefinition createAuraLayer() {
        return Aura.createLayer();
    }

    @Override
    public void setupAnim(ResverdSpiritRenderState state) {
        super.setupAnim(state);
        // The render state holds the angles in degrees, and the parts take radians.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        if (state.staying) {
            // Down on the ground, legs stretched out in front.
            this.head.y += SIT_DROP;
            this.body.y += SIT_DROP;
            this.leftLeg.y += SIT_DROP;
            this.rightLeg.y += SIT_DROP;
            // A quarter turn about x swings each hanging leg up to lie level.
            this.leftLeg.xRot = -Mth.HALF_PI;
            this.rightLeg.xRot = -Mth.HALF_PI;
        } else {
            // The usual walk swing: cos(pos * 0.6662) * 1.4 * speed. It is 0 when standing still
            // (speed 0) and at most 1.4 rad at full speed. The legs take opposite signs, so they
            // alternate.
            float swing = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.4f * state.walkAnimationSpeed;
            this.leftLeg.xRot = swing;
            this.rightLeg.xRot = -swing;
        }
    }

    /** The translucent glow around the spirit: a cube that slowly turns and breathes. */
    public static class Aura extends EntityModel<ResverdSpiritRenderState> {
        private final ModelPart aura;

        public Aura(ModelPart root) {
            // Drawn with the translucent entity render type, so the aura's alpha blends over what
            // lies behind it.
            super(root, RenderTypes::entityTranslucent);
            this.aura = root.getChild("aura");
        }

        /**
         * An 8x8x8 cube centred on a pivot at y 15, so it surrounds the body's 14..19. It reads UV
         * (32, 0) on the same 64x32 sheet.
         */
        static LayerDefinition createLayer() {
            MeshDefinition mesh = new MeshDefinition();
            mesh.getRoot().addOrReplaceChild("aura",
                    CubeListBuilder.create().texOffs(32, 0).addBox(-4f, -4f, -4f, 8f, 8f, 8f),
                    PartPose.offset(0f, 15f, 0f));
            return LayerDefinition.create(mesh, 64, 32);
        }

        @Override
        public void setupAnim(ResverdSpiritRenderState state) {
            super.setupAnim(state);
            float t = state.ageInTicks;
            // Follows the body's sitting drop so the glow stays centred on it.
            if (state.staying) this.aura.y += SIT_DROP;
            // 0.05 rad per tick, so one full turn takes about 126 ticks (2π / 0.05).
            this.aura.yRot = t * 0.05f;
            // Scale swings between 0.92 and 1.08, with a period of about 63 ticks (2π / 0.1).
            float breath = 1f + Mth.sin(t * 0.1f) * 0.08f;
            this.aura.xScale = breath;
            this.aura.yScale = breath;
            this.aura.zScale = breath;
        }
    }
}
