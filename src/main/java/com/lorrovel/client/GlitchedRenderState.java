package com.lorrovel.client;

/**
 * Added to render states to carry whether the mob being drawn is glitched.
 */
public interface GlitchedRenderState {
    /**
     * The lorrovel$ prefix keeps these apart from other members of the states it is added to.
     */
    boolean lorrovel$isGlitched();

    void lorrovel$setGlitched(boolean glitched);
}
