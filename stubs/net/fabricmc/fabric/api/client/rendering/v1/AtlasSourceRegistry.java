// Stand-in for Fabric API's AtlasSourceRegistry: Fabric is not available here.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSources;
import net.minecraft.resources.Identifier;

/** Adds a mod's sprite source type to the game's, under the id an atlas file names it with. */
public final class AtlasSourceRegistry {
    private AtlasSourceRegistry() {
    }

    public static void register(Identifier id, MapCodec<? extends SpriteSource> codec) {
        if (SpriteSources.ID_MAPPER.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Sprite source already registered: " + id);
        }
    }
}
