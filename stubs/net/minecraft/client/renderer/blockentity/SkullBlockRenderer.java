// Stand-in for Minecraft's SkullBlockRenderer: the real game is not available here.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.object.skull.SkullModelBase;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.SkullBlockRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.AbstractSkullBlock;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** Skulls: their models by kind (made on first use), their render types, and submitting one. */
public class SkullBlockRenderer implements BlockEntityRenderer<SkullBlockEntity, SkullBlockRenderState> {
    private static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

    private final EntityModelSet modelSet;
    private final Map<SkullBlock.Type, SkullModelBase> models = new HashMap<>();

    public SkullBlockRenderer(BlockEntityRendererProvider.Context context) {
        this.modelSet = context.entityModelSet();
    }

    /** The model of a kind of skull; none of the game's own kinds has one here. */
    public static @Nullable SkullModelBase createModel(EntityModelSet modelSet, SkullBlock.Type type) {
        return null;
    }

    /** The skull's own skin (textures/entity/skull/NAME.png) unless a texture is given. */
    public static RenderType getSkullRenderType(SkullBlock.Type type, @Nullable Identifier texture) {
        return RenderTypes.entityCutoutZOffset(texture != null ? texture
                : Identifier.withDefaultNamespace("textures/entity/skull/" + type.getSerializedName() + ".png"));
    }

    @Override
    public SkullBlockRenderState createRenderState() {
        return new SkullBlockRenderState();
    }

    @Override
    public void extractRenderState(SkullBlockEntity skull, SkullBlockRenderState state, float partialTicks,
            Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(skull, state, partialTicks, cameraPosition, breakProgress);
        // Minecraft also reads the skull's facing, rotation and animation here and picks its
        // render type; this stub reads only the kind.
        state.skullType = ((AbstractSkullBlock) skull.getBlockState().getBlock()).getType();
    }

    @Override
    public void submit(SkullBlockRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        SkullModelBase model = models.computeIfAbsent(state.skullType, type -> createModel(modelSet, type));
        // Minecraft lights the skull by its state's light, plays its animation, and places and
        // turns it by the block's facing. This stub always submits at FULL_BRIGHT, with animation
        // 0, in the pose it was given.
        submitSkull(0.0F, poseStack, submitNodeCollector, FULL_BRIGHT, model, getSkullRenderType(state.skullType, null),
                0, null);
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
