// Stand-in for Minecraft's RenderPipelines: the real game is not available here.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

/** The game's pipelines; register adds one to the list of known pipelines. */
public final class RenderPipelines {
    private static final List<RenderPipeline> REGISTERED = new ArrayList<>();

    public static final RenderPipeline.Snippet GLOBALS_SNIPPET = new RenderPipeline.Snippet("globals");
    public static final RenderPipeline.Snippet ENTITY_SNIPPET = new RenderPipeline.Snippet("entity");
    public static final RenderPipeline.Snippet ITEM_SNIPPET = new RenderPipeline.Snippet("item");
    public static final RenderPipeline.Snippet GLINT_SNIPPET = new RenderPipeline.Snippet("glint");

    public static final RenderPipeline GUI_TEXTURED = register(RenderPipeline.builder(GLOBALS_SNIPPET)
            .withLocation(Identifier.withDefaultNamespace("pipeline/gui_textured"))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .build());
    public static final RenderPipeline CELESTIAL = register(RenderPipeline.builder(GLOBALS_SNIPPET)
            .withLocation(Identifier.withDefaultNamespace("pipeline/celestial"))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .build());

    private RenderPipelines() {
    }

    public static RenderPipeline register(RenderPipeline pipeline) {
        // Unlike the game, which keys its pipelines by location so that a second pipeline with the
        // same location replaces the first, this stub appends every pipeline to a list and keeps
        // both.
        REGISTERED.add(pipeline);
        return pipeline;
    }

    /** Every pipeline registered so far, in order. */
    public static List<RenderPipeline> registered() {
        return List.copyOf(REGISTERED);
    }
}
