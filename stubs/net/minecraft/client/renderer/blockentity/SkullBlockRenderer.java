// Stand-in for Minecraft's SkullBlockRenderer: the real game is not available here.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.object.skull.SkullModelBase;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.SkullBlock;
import org.jspecify.annotations.Nullable;

/** Skulls: their models by kind, their render types, and submitting one. */
public class SkullBlockRenderer {
    /** The model of a kind of skull; none of the game's own kinds has one here. */
    public static @Nullable SkullModelBase createModel(EntityModelSet modelSet, SkullBlock.Type type) {
        return null;
    }

    /** The skull's own skin (textures/entity/skull/NAME.png) unless a texture is given. */
    public static RenderType getSkullRenderType(SkullBlock.Type type, @Nullable Identifier texture) {
        return RenderTypes.entityCutoutZOffset(texture != null ? texture
                : Identifier.withDefaultNamespace("textures/entity/skull/" + type.getSerializedName() + ".png"));
    }

    public static void submitSkull(float animationValue, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            int lightCoords, SkullModelBase model, RenderType renderType, int outlineColor,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        SkullModelBase.State state = new SkullModelBase.State();
        state.animationPos = animationValue;
        submitNodeCollector.submitModel(model, state, poseStack, renderType, lightCoords, OverlayTexture.NO_OVERLAY,
                outlineColor);
    }
}
