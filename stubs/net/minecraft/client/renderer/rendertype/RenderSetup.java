// Stand-in for Minecraft's RenderSetup: the real game is not available here.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/** How a render type draws: its pipeline, textures by sampler name, and its switches. */
public record RenderSetup(RenderPipeline pipeline, Map<String, Identifier> textures,
        @Nullable TextureTransform textureTransform, boolean useLightmap, boolean useOverlay,
        boolean affectsCrumbling, OutlineProperty outline, LayeringTransform layeringTransform) {

    public static Builder builder(RenderPipeline pipeline) {
        return new Builder(pipeline);
    }

    public enum OutlineProperty {
        NONE,
        AFFECTS_OUTLINE
    }

    public static final class Builder {
        private final RenderPipeline pipeline;
        private final Map<String, Identifier> textures = new LinkedHashMap<>();
        private @Nullable TextureTransform textureTransform;
        private boolean useLightmap;
        private boolean useOverlay;
        private boolean affectsCrumbling;
        private OutlineProperty outline = OutlineProperty.NONE;
        private LayeringTransform layeringTransform = LayeringTransform.NO_LAYERING;

        private Builder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public Builder withTexture(String sampler, Identifier texture) {
            textures.put(sampler, texture);
            return this;
        }

        public Builder setTextureTransform(TextureTransform transform) {
            this.textureTransform = transform;
            return this;
        }

        public Builder useLightmap() {
            this.useLightmap = true;
            return this;
        }

        public Builder useOverlay() {
            this.useOverlay = true;
            return this;
        }

        public Builder affectsCrumbling() {
            this.affectsCrumbling = true;
            return this;
        }

        public Builder setOutline(OutlineProperty outline) {
            this.outline = outline;
            return this;
        }

        public Builder setLayeringTransform(LayeringTransform layeringTransform) {
            this.layeringTransform = layeringTransform;
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(pipeline, Map.copyOf(textures), textureTransform, useLightmap, useOverlay,
                    affectsCrumbling, outline, layeringTransform);
        }
    }
}
