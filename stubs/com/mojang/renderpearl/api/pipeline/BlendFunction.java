// Stand-in for Minecraft's BlendFunction: the real game is not available here.
package com.mojang.renderpearl.api.pipeline;

/** How a drawn colour mixes with what is already there; known by name. */
public record BlendFunction(String name) {
    public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");
}
