// Stand-in for Minecraft's ColorTargetState: the real game is not available here.
package com.mojang.renderpearl.api.pipeline;

import org.jspecify.annotations.Nullable;

/** How a pipeline writes colour: with a blend, or (DEFAULT) without one. */
public record ColorTargetState(@Nullable BlendFunction blendFunction) {
    public static final ColorTargetState DEFAULT = new ColorTargetState(null);
}
