// Stand-in for Minecraft's PrimitiveTopology: the real game is not available here.
package com.mojang.renderpearl.api.pipeline;

/** How vertices make shapes. */
public enum PrimitiveTopology {
    QUADS
}
