// Stand-in for Minecraft's RenderTypes: the real game is not available here.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import net.minecraft.resources.Identifier;
import org.joml.Matrix4f;

/** The game's render types, each made for the texture it is asked for. */
public final class RenderTypes {
    private static final RenderPipeline ENTITY =
            RenderPipeline.builder().withLocation(Identifier.withDefaultNamespace("pipeline/entity")).build();

    private RenderTypes() {
    }

    /**
     * Every type here shares one pipeline with lightmap and overlay and differs only by name. In
     * Minecraft each type has its own pipeline, so blending, culling and depth offset differ
     * between them.
     */
    private static RenderType entity(String name, Identifier texture) {
        return RenderType.create(name, RenderSetup.builder(ENTITY).withTexture("Sampler0", texture)
                .useLightmap().useOverlay().createRenderSetup());
    }

    public static RenderType entitySolid(Identifier texture) {
        return entity("entity_solid", texture);
    }

    public static RenderType entitySolidZOffsetForward(Identifier texture) {
        return entity("entity_solid_z_offset_forward", texture);
    }

    public static RenderType entityCutout(Identifier texture) {
        return entity("entity_cutout", texture);
    }

    public static RenderType entityCutoutCull(Identifier texture) {
        return entity("entity_cutout_cull", texture);
    }

    public static RenderType entityCutoutZOffset(Identifier texture) {
        return entity("entity_cutout_z_offset", texture);
    }

    public static RenderType entityCutoutDissolve(Identifier texture) {
        return entity("entity_cutout_dissolve", texture);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return entity("entity_translucent", texture);
    }

    public static RenderType entityTranslucentCull(Identifier texture) {
        return entity("entity_translucent_cull", texture);
    }

    public static RenderType entityTranslucentEmissive(Identifier texture) {
        return entity("entity_translucent_emissive", texture);
    }

    public static RenderType eyes(Identifier texture) {
        return entity("eyes", texture);
    }

    public static RenderType outline(Identifier texture) {
        return entity("outline", texture);
    }

    public static RenderType itemEntityTranslucentCull(Identifier texture) {
        return entity("item_entity_translucent_cull", texture);
    }

    public static RenderType armorCutoutNoCull(Identifier texture) {
        return entity("armor_cutout_no_cull", texture);
    }

    public static RenderType armorCutoutNoCullGlint(Identifier texture) {
        return entity("armor_cutout_no_cull_glint", texture);
    }

    /** A translucent type whose texture is shifted by (u, v). */
    public static RenderType breezeWind(Identifier texture, float u, float v) {
        return RenderType.create("breeze_wind", RenderSetup.builder(ENTITY).withTexture("Sampler0", texture)
                .setTextureTransform(new TextureTransform("breeze_wind", () -> new Matrix4f().translation(u, v, 0.0F)))
                .useLightmap().useOverlay().createRenderSetup());
    }
}
