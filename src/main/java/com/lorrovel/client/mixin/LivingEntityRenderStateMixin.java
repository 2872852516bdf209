/*
 * Adds a glitched flag to each LivingEntityRenderState and implements GlitchedRenderState over it,
 * so a renderer can write the flag during extraction and read it back at submit time.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.GlitchedRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Remembers on the render state that this mob should wear its glitch dress. */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements GlitchedRenderState {
    /**
     * Defaults to false until a renderer sets it.
     */
    @Unique
    private boolean lorrovel$glitched;

    @Override
    public boolean lorrovel$isGlitched() {
        return this.lorrovel$glitched;
    }

    @Override
    public void lorrovel$setGlitched(boolean glitched) {
        this.lorrovel$glitched = glitched;
    }
}
