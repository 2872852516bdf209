package com.lorrovel.client;

import com.lorrovel.GlitchKingEntity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Render state for the {@link com.lorrovel.GlitchKingEntity}, so the model can read where
 *  the head sits this frame. */
public class GlitchKingRenderState extends LivingEntityRenderState {
    /**
     * Stays MIDDLE until the renderer first copies the entity's head spot.
     */
    public GlitchKingEntity.HeadSpot headSpot = GlitchKingEntity.HeadSpot.MIDDLE;
}
