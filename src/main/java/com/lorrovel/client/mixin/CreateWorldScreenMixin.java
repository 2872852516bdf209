package com.lorrovel.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.lorrovel.VoidEscape;
import com.lorrovel.client.VoidEscapeClient;

import java.util.Arrays;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Marks a Void's Escape world before its save is written.
 *
 * onCreate copies the screen's gamerules for the new level; the rule is set on that copy when the
 * Void's Escape mode is selected.
 */
@Mixin(CreateWorldScreen.class)
public abstract class CreateWorldScreenMixin {
    @Shadow
    @Final
    private WorldCreationUiState uiState;

    @ModifyExpressionValue(method = "onCreate", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/level/gamerules/GameRules;copy(Lnet/minecraft/world/flag/FeatureFlagSet;)Lnet/minecraft/world/level/gamerules/GameRules;"))
    private GameRules lorrovel$markVoidEscape(GameRules rules) {
        // An identity check is enough because MODE is the single enum entry appended when
        // SelectedGameMode is initialised.
        if (this.uiState.getGameMode() == VoidEscapeClient.MODE) {
            // The rule is set on the copy that onCreate uses for the new level, so it is in place
            // before the save is written.
            rules.set(VoidEscape.RULE, true, null);
        }
        return rules;
    }

    /** The game-mode button lists its modes by hand: Void's Escape is offered after them. */
    @ModifyArg(method = "init", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/components/CycleButton$Builder;withValues([Ljava/lang/Object;)Lnet/minecraft/client/gui/components/CycleButton$Builder;"))
    private Object[] lorrovel$offerVoidEscape(Object[] modes) {
        // This adds one slot at the end and keeps the vanilla modes in their order. For example, a
        // length of 3 becomes 4, with MODE at index 3.
        Object[] offered = Arrays.copyOf(modes, modes.length + 1);
        offered[modes.length] = VoidEscapeClient.MODE;
        return offered;
    }
}
