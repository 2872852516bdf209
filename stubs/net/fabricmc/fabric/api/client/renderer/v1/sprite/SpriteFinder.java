// Stand-in for Fabric API's SpriteFinder: Fabric is not available here.
package net.fabricmc.fabric.api.client.renderer.v1.sprite;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** Finds the sprite of an atlas that a quad's texture coordinates fall in. */
@FunctionalInterface
public interface SpriteFinder {
    TextureAtlasSprite find(QuadView quad);
}
