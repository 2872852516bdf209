// Stand-in for Minecraft's RenderPipeline: the real game is not available here.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/** The settings of a draw: shaders, bindings, blend and vertex layout, kept as given. */
public record RenderPipeline(@Nullable Identifier location, List<Snippet> snippets,
        List<BindGroupLayout> bindGroupLayouts, @Nullable Identifier vertexShader,
        @Nullable Identifier fragmentShader, Map<String, Float> shaderDefines, ColorTargetState colorTargetState,
        Map<Integer, VertexFormat> vertexBindings, @Nullable PrimitiveTopology primitiveTopology,
        boolean cull) {

    /**
     * In this stub a snippet is only a stored name, and build() checks nothing, so a missing
     * location or shader stays null. Minecraft's builder instead applies each snippet's settings
     * and throws an IllegalStateException when a required part is missing.
     */
    public static Builder builder(Snippet... snippets) {
        return new Builder(List.of(snippets));
    }

    /** Settings shared by several pipelines; known by name. */
    public record Snippet(String name) {
    }

    public static final class Builder {
        private final List<Snippet> snippets;
        private final List<BindGroupLayout> bindGroupLayouts = new ArrayList<>();
        private final Map<String, Float> shaderDefines = new LinkedHashMap<>();
        private final Map<Integer, VertexFormat> vertexBindings = new LinkedHashMap<>();
        private @Nullable Identifier location;
        private @Nullable Identifier vertexShader;
        private @Nullable Identifier fragmentShader;
        private ColorTargetState colorTargetState = ColorTargetState.DEFAULT;
        private @Nullable PrimitiveTopology primitiveTopology;
        private boolean cull = true;

        private Builder(List<Snippet> snippets) {
            this.snippets = snippets;
        }

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withBindGroupLayout(BindGroupLayout layout) {
            bindGroupLayouts.add(layout);
            return this;
        }

        public Builder withVertexShader(String shader) {
            return withVertexShader(Identifier.withDefaultNamespace(shader));
        }

        public Builder withVertexShader(Identifier shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(String shader) {
            return withFragmentShader(Identifier.withDefaultNamespace(shader));
        }

        public Builder withFragmentShader(Identifier shader) {
            this.fragmentShader = shader;
            return this;
        }

        public Builder withShaderDefine(String name, float value) {
            shaderDefines.put(name, value);
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            this.colorTargetState = state;
            return this;
        }

        public Builder withVertexBinding(int slot, VertexFormat format) {
            vertexBindings.put(slot, format);
            return this;
        }

        public Builder withPrimitiveTopology(PrimitiveTopology topology) {
            this.primitiveTopology = topology;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, snippets, List.copyOf(bindGroupLayouts), vertexShader, fragmentShader,
                    Map.copyOf(shaderDefines), colorTargetState, Map.copyOf(vertexBindings), primitiveTopology, cull);
        }
    }
}
