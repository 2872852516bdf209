package com.lorrovel.client.mixin;

import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Calls the enum constructor so a new SelectedGameMode entry can be created.
 */
@Mixin(WorldCreationUiState.SelectedGameMode.class)
public interface SelectedGameModeInvoker {
    @Invoker("<init>")
    static WorldCreationUiState.SelectedGameMode lorrovel$create(
            String internalName, int ordinal, String name, GameType gameType) {
        // Mixin replaces this body with the constructor call, so the throw is only reached if the
        // invoker was not applied.
        throw new AssertionError();
    }
}
