// Stand-in for Minecraft's ItemRenderer: the real game is not available here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** Picks how an item's quads are drawn. */
public class ItemRenderer {
    /** The render type of an item quad with the sprite: the items atlas, translucent (a foil item's glint is not drawn here). */
    public static RenderType getRenderType(TextureAtlasSprite sprite, boolean foil) {
        return RenderTypes.itemEntityTranslucentCull(TextureAtlas.LOCATION_ITEMS);
    }
}
