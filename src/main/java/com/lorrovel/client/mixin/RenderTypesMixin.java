/*
 * Hooks the entity render type factories in RenderTypes. For the listed entity factories, the
 * first Identifier argument is rewritten on entry before vanilla builds the type from it. For the
 * two armor factories, a singularity armor texture skips vanilla entirely, and
 * SingularityArmorRendering supplies the type, with a boolean telling the glint variant apart.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.AlphaLook;
import com.lorrovel.client.GlitchedTextures;
import com.lorrovel.client.SingularityArmorRendering;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the entity render types' first texture argument through the glitched and alpha texture
 * swaps. ordinal = 0 targets the first Identifier in the parameter list.
 */
@Mixin(value = RenderTypes.class)
public abstract class RenderTypesMixin {
    @ModifyVariable(method = {"entitySolid", "entitySolidZOffsetForward", "entityCutout",
            "entityCutoutCull", "entityCutoutZOffset", "entityCutoutDissolve", "entityTranslucent",
            "entityTranslucentCull", "entityTranslucentEmissive", "eyes", "outline"},
            at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static Identifier lorrovel$glitchedTexture(Identifier texture) {
        // The order matters: GlitchedTextures swaps first, and AlphaLook then sees that result. A
        // texture that both would change therefore goes to its glitched form, and that form is
        // then passed to the alpha swap.
        return AlphaLook.swapMob(GlitchedTextures.swap(texture));
    }

    /** Singularity armor gets its own render type. */
    @Inject(method = "armorCutoutNoCull", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$singularityArmor(Identifier texture, CallbackInfoReturnable<RenderType> cir) {
        // Cancelling at HEAD returns the mod's type in place of vanilla's; any other texture falls
        // through unchanged.
        if (SingularityArmorRendering.isSingularityArmor(texture)) {
            cir.setReturnValue(SingularityArmorRendering.armor(texture, false));
        }
    }

    @Inject(method = "armorCutoutNoCullGlint", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$singularityArmorGlint(Identifier texture, CallbackInfoReturnable<RenderType> cir) {
        // Same check as the plain armor hook; true asks SingularityArmorRendering for the glint
        // variant.
        if (SingularityArmorRendering.isSingularityArmor(texture)) {
            cir.setReturnValue(SingularityArmorRendering.armor(texture, true));
        }
    }
}
