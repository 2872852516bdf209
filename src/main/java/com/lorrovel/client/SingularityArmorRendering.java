package com.lorrovel.client;

import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.lorrovel.LorroVelMod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.feature.ItemFeatureRenderer;
import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.TextureTransform;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

/**
 * Render types for the worn Singularity armour: the armour twin of
 * {@link SingularityToolRendering#item}, the singularity shader with a texture transform that
 * follows the camera. The head layers draw the sheets that {@link SingularityHelmet} paints.
 */
public final class SingularityArmorRendering {
    private static final String EQUIPMENT = "textures/entity/equipment/";

    private static final RenderPipeline PIPELINE = RenderPipelines.register(
            RenderPipeline.builder(RenderPipelines.ENTITY_SNIPPET)
                    .withLocation(LorroVelMod.id("pipeline/singularity_armor"))
                    .withVertexShader(LorroVelMod.id("core/singularity_item"))
                    .withFragmentShader(LorroVelMod.id("core/singularity_item"))
                    .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                    .withCull(false)
                    .withColorTargetState(ColorTargetState.DEFAULT)
                    .build());

    // The same pipeline with the glint snippet added.
    private static final RenderPipeline GLINT_PIPELINE = RenderPipelines.register(
            RenderPipeline.builder(RenderPipelines.ENTITY_SNIPPET, RenderPipelines.GLINT_SNIPPET)
                    .withLocation(LorroVelMod.id("pipeline/singularity_armor_glint"))
                    .withVertexShader(LorroVelMod.id("core/singularity_item"))
                    .withFragmentShader(LorroVelMod.id("core/singularity_item"))
                    .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                    .withCull(false)
                    .withColorTargetState(ColorTargetState.DEFAULT)
                    .build());

    /** The camera's rotation as a texture offset. */
    private static final TextureTransform CAMERA = new TextureTransform(
            "lorrovel_singularity_armor_camera",
            () -> withCamera(new Matrix4f()));

    /** The vanilla armour glint texturing, with the camera's rotation added. */
    private static final TextureTransform CAMERA_AND_GLINT = new TextureTransform(
            "lorrovel_singularity_armor_camera_glint",
            () -> withCamera(TextureTransform.ARMOR_ENTITY_GLINT_TEXTURING.createMatrix()));

    private static final Map<Identifier, RenderType> ARMOR = new HashMap<>();
    private static final Map<Identifier, RenderType> ARMOR_GLINT = new HashMap<>();

    private SingularityArmorRendering() {}

    /** Loads the class, which registers the pipelines. */
    public static void initialize() {}

    /** Whether {@code texture} is a layer of the Singularity armour's equipment asset. */
    public static boolean isSingularityArmor(Identifier texture) {
        return texture.getNamespace().equals(LorroVelMod.MOD_ID)
                && texture.getPath().startsWith(EQUIPMENT) && texture.getPath().endsWith("/singularity.png");
    }

    /** The render type for one layer of the Singularity armour, with or without the glint. */
    public static RenderType armor(Identifier texture, boolean glint) {
        return (glint ? ARMOR_GLINT : ARMOR).computeIfAbsent(texture, t -> create(t, glint));
    }

    private static RenderType create(Identifier texture, boolean glint) {
        var setup = RenderSetup.builder(glint ? GLINT_PIPELINE : PIPELINE)
                .withTexture("Sampler0", sheet(texture));
        if (glint) setup = setup.withTexture("GlintSampler", ItemFeatureRenderer.ENCHANTED_GLINT_ARMOR);
        return RenderType.create(glint ? "lorrovel_singularity_armor_glint" : "lorrovel_singularity_armor",
                setup.setTextureTransform(glint ? CAMERA_AND_GLINT : CAMERA)
                        .useLightmap()
                        .useOverlay()
                        .setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .affectsCrumbling()
                        .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE)
                        .createRenderSetup());
    }

    /** The head layers' sheets are the ones SingularityHelmet paints at each reload, beside the originals. */
    private static Identifier sheet(Identifier texture) {
        String path = texture.getPath();
        boolean head = path.startsWith(EQUIPMENT + "humanoid/") || path.startsWith(EQUIPMENT + "humanoid_baby/");
        return head ? texture.withPath(p -> p.replace(".png", "_netherite.png")) : texture;
    }

    /** Writes the camera's yaw and pitch, in radians, into the texture matrix's offset. */
    private static Matrix4f withCamera(Matrix4f out) {
        Camera camera = Minecraft.getInstance().gameRenderer.mainCamera();
        return out.m20((float) Math.toRadians(camera.yRot())).m21((float) Math.toRadians(camera.xRot()));
    }
}
