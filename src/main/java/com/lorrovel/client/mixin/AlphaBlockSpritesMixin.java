/*
 * While the alpha look is active, swaps each block quad in the level over to the old picture of
 * its sprite. The mixin catches the quad emitter that LevelRenderer.renderLevel passes to each
 * block model's emitQuads and pushes a transform onto it. The transform finds the quad's current
 * sprite from its UVs, asks AlphaLook for that sprite's old picture, and rescales each corner's UV
 * into the old sprite. Quads whose sprite has no old picture pass through unchanged.
 */
package com.lorrovel.client.mixin;

import com.lorrovel.client.AlphaLook;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** While the alpha look is active, block faces show the old picture of their sprite, where the blocks atlas has one. */
@Mixin(LevelRenderer.class)
public abstract class AlphaBlockSpritesMixin {
    @ModifyArg(method = "renderLevel", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/renderer/block/dispatch/BlockStateModel;emitQuads(Lnet/fabricmc/fabric/api/client/renderer/v1/mesh/QuadEmitter;Lnet/minecraft/client/renderer/block/BlockAndTintGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/util/RandomSource;Ljava/util/function/Predicate;)V"),
        index = 0)
    private QuadEmitter lorrovel$oldSprites(QuadEmitter emitter) {
        if (AlphaLook.active()) {
            TextureAtlas atlas = AlphaLook.blockAtlas();
            emitter.pushTransform(quad -> {
                // The sprite finder works out, from the quad's UVs, which atlas sprite the quad
                // uses.
                TextureAtlasSprite sprite = atlas.spriteFinder().find(quad);
                TextureAtlasSprite old = AlphaLook.oldSprite(atlas, sprite);
                // With no old picture, the loop never runs and the quad keeps its UVs.
                for (int i = 0; old != null && i < 4; i++) {
                    // Each corner's UV is first turned into its 0..1 position inside the current
                    // sprite, then mapped to that position inside the old one. A corner halfway
                    // across the sprite lands halfway across the old sprite.
                    quad.uv(i, old.getU((quad.u(i) - sprite.getU0()) / (sprite.getU1() - sprite.getU0())),
                        old.getV((quad.v(i) - sprite.getV0()) / (sprite.getV1() - sprite.getV0())));
                }
                // Returning true keeps every quad; the transform only rewrites UVs and never drops
                // one.
                return true;
            });
        }
        // The emitter passed on is the same object, now with the transform pushed onto it.
        return emitter;
    }
}
