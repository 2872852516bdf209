// Stand-in for Minecraft's BindGroupLayout: the real game is not available here.
package com.mojang.renderpearl.api.pipeline;

/** A group of uniforms and samplers a pipeline binds; known by name. */
public record BindGroupLayout(String name) {
}
