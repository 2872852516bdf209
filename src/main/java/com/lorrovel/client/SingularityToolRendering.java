/*
 * Builds two item render types that draw with the mod's own singularity shader over the item
 * atlas, one plain and one with the enchantment glint. Both pipelines are registered from static
 * fields, so they exist once the class has been initialized. Each render type carries a texture
 * transform whose matrix is built by a lambda that reads the main camera when it is called, not
 * when the class loads. Callers pick between the two render types through item.
 */
package com.lorrovel.client;

import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.lorrovel.LorroVelMod;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.feature.ItemFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.TextureTransform;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

/**
 * Render types for the singularity items, drawn with their own shader and a texture transform that
 * follows the camera.
 */
public class SingularityToolRendering {
    /**
     * Has no body; calling it forces the class's static initializers to run, which registers both
     * pipelines and creates the render types.
     */
    public static void initialize() {}

    /** Whether {@code sprite} is a singularity item's space texture, by its name. */
    public static boolean isSpaceSprite(TextureAtlasSprite sprite) {
        Identifier id = sprite.contents().name();
        // A sprite matches only if it is in the mod's namespace and its path starts with
        // item/singularity_ and ends with _space; for example, item/singularity_sword_space
        // matches, while item/singularity_sword does not.
        return id.getNamespace().equals(LorroVelMod.MOD_ID)
                && id.getPath().startsWith("item/singularity_") && id.getPath().endsWith("_space");
    }

    /**
     * This pipeline and the glint one use the same vertex and fragment shaders and the same cutout
     * define; they differ only in the glint snippet and their registered location.
     */
    private static final RenderPipeline PIPELINE = RenderPipelines.register(
            RenderPipeline.builder(RenderPipelines.ITEM_SNIPPET)
                    .withLocation(LorroVelMod.id("pipeline/singularity_item"))
                    .withVertexShader(LorroVelMod.id("core/singularity_item"))
                    .withFragmentShader(LorroVelMod.id("core/singularity_item"))
                    .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                    .withColorTargetState(ColorTargetState.DEFAULT)
                    .build());

    // The same pipeline with the glint snippet added.
    private static final RenderPipeline GLINT_PIPELINE = RenderPipelines.register(
            RenderPipeline.builder(RenderPipelines.ITEM_SNIPPET, RenderPipelines.GLINT_SNIPPET)
                    .withLocation(LorroVelMod.id("pipeline/singularity_item_glint"))
                    .withVertexShader(LorroVelMod.id("core/singularity_item"))
                    .withFragmentShader(LorroVelMod.id("core/singularity_item"))
                    .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                    .withColorTargetState(ColorTargetState.DEFAULT)
                    .build());

    /** The camera's rotation as a texture offset. */
    private static final TextureTransform CAMERA = new TextureTransform(
            "lorrovel_singularity_camera",
            () -> withCamera(new Matrix4f()));

    /** The vanilla glint texturing, with the camera's rotation added. */
    private static final TextureTransform CAMERA_AND_GLINT = new TextureTransform(
            "lorrovel_singularity_camera_glint",
            () -> withCamera(TextureTransform.GLINT_TEXTURING.createMatrix()));

    /**
     * Samples the item atlas as Sampler0 and offsets its coordinates by the camera transform; the
     * lightmap, overlay, crumbling and outline settings are the same as in the glint type.
     */
    private static final RenderType ITEM = RenderType.create(
            "lorrovel_singularity_item",
            RenderSetup.builder(PIPELINE)
                    .withTexture("Sampler0", TextureAtlas.LOCATION_ITEMS)
                    .setTextureTransform(CAMERA)
                    .useLightmap()
                    .useOverlay()
                    .affectsCrumbling()
                    .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE)
                    .createRenderSetup());

    /**
     * Uses the enchanted item glint texture as GlintSampler, and its transform starts from the
     * glint texturing matrix.
     */
    private static final RenderType ITEM_GLINT = RenderType.create(
            "lorrovel_singularity_item_glint",
            RenderSetup.builder(GLINT_PIPELINE)
                    .withTexture("Sampler0", TextureAtlas.LOCATION_ITEMS)
                    .withTexture("GlintSampler", ItemFeatureRenderer.ENCHANTED_GLINT_ITEM)
                    .setTextureTransform(CAMERA_AND_GLINT)
                    .useLightmap()
                    .useOverlay()
                    .affectsCrumbling()
                    .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE)
                    .createRenderSetup());

    public static RenderType item(boolean enchanted) {
        return enchanted ? ITEM_GLINT : ITEM;
    }

    /**
     * Writes the camera's yaw and pitch, in radians, into the texture matrix's offset.
     */
    private static Matrix4f withCamera(Matrix4f out) {
        // Both the plain and glint transforms end up here, so the offset follows the current main
        // camera.
        Camera camera = Minecraft.getInstance().gameRenderer.mainCamera();
        // Mutates and returns the given matrix, overwriting whatever m20 and m21 held; a yaw of 90
        // degrees becomes about 1.5708.
        return out.m20((float) Math.toRadians(camera.yRot())).m21((float) Math.toRadians(camera.xRot()));
    }
}
