package com.lorrovel.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Render state for the spirit; {@code staying} is whether it is in its sitting pose. */
public class ResverdSpiritRenderState extends LivingEntityRenderState {
	/**
	 * Copied from the entity each frame in ResverdSpiritRenderer.extractRenderState.
	 */
	public boolean staying;
}
