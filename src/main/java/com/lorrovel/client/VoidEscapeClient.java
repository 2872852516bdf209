package com.lorrovel.client;

import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;

/** The client side of the Void's Escape challenge: its entry in the Create World screen's game modes. */
public final class VoidEscapeClient {
    /** The Void's Escape game mode, appended to the game modes by SelectedGameModeMixin when they load. */
    public static WorldCreationUiState.SelectedGameMode MODE;

    private VoidEscapeClient() {}
}
