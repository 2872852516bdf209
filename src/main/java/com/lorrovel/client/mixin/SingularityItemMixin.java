/*
 * Overrides the render type that the item renderer picks for a sprite whenever
 * SingularityToolRendering recognises it as a space sprite.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.SingularityToolRendering;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** An item quad drawn with a singularity item's space sprite gets the singularity render type. */
@Mixin(ItemRenderer.class)
public abstract class SingularityItemMixin {
    @Inject(method = "getRenderType", at = @At("HEAD"), cancellable = true)
    private static void lorrovel$singularityItem(TextureAtlasSprite sprite, boolean foil, CallbackInfoReturnable<RenderType> cir) {
        // The injection sits at HEAD and is cancellable, so a match returns the singularity type
        // before vanilla's choice runs. The foil flag is forwarded so the replacement can still
        // account for enchantment glint. Sprites that do not match fall through to the vanilla
        // path.
        if (SingularityToolRendering.isSpaceSprite(sprite)) {
            cir.setReturnValue(SingularityToolRendering.item(foil));
        }
    }
}
