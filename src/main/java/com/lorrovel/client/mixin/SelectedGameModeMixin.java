/*
 * Extends the SelectedGameMode enum during its static initialization with one more constant. The
 * constant is built through the invoker on the enum constructor, appended to the values array, and
 * published in VoidEscapeClient.MODE.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.VoidEscapeClient;

import java.util.Arrays;

import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends the VOID_ESCAPE entry to SelectedGameMode.
 *
 * Appending keeps the ordinals of the vanilla entries unchanged. VOID_ESCAPE uses SURVIVAL as its
 * game type.
 */
@Mixin(WorldCreationUiState.SelectedGameMode.class)
public abstract class SelectedGameModeMixin {
    @Final
    @Mutable
    @Shadow
    private static WorldCreationUiState.SelectedGameMode[] $VALUES;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void lorrovel$addVoidEscape(CallbackInfo ci) {
        // The ordinal is the old array length, so it matches the constant's index in the grown
        // array; four existing entries would give ordinal 4 at index 4.
        WorldCreationUiState.SelectedGameMode voidEscape = SelectedGameModeInvoker.lorrovel$create("VOID_ESCAPE",
                $VALUES.length, "void_escape", GameType.SURVIVAL);
        WorldCreationUiState.SelectedGameMode[] grown = Arrays.copyOf($VALUES, $VALUES.length + 1);
        grown[grown.length - 1] = voidEscape;
        // Replacing the final array needs @Mutable; values() reads this array, so the new constant
        // is listed from here on.
        $VALUES = grown;
        // MODE holds this same instance, so identity comparisons against it match the appended
        // constant.
        VoidEscapeClient.MODE = voidEscape;
    }
}
