package com.lorrovel.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Render state for the {@link com.lorrovel.GlitchGaleEntity}, extracted from the entity so
 * the model can spin its rings without reaching for the entity during render.
 */
public class GlitchGaleRenderState extends LivingEntityRenderState {
    /** Interpolated rod-system spin. */
    public float rodSpin;
    /**
     * Interpolated charge; at 1 the model draws the rod rings 30% tighter.
     */
    public float charge;
}
