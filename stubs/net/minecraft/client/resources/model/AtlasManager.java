// Stand-in for Minecraft's AtlasManager: the real game is not available here.
package net.minecraft.client.resources.model;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

/** The client's texture atlases, by atlas id. */
public class AtlasManager {
    private final Map<Identifier, TextureAtlas> atlases = new LinkedHashMap<>();

    public AtlasManager() {
        for (Identifier id : AtlasIds.ALL) {
            atlases.put(id, new TextureAtlas(id));
        }
    }

    public TextureAtlas getAtlasOrThrow(Identifier id) {
        TextureAtlas atlas = atlases.get(id);
        if (atlas == null) {
            throw new IllegalArgumentException("Invalid atlas id: " + id);
        }
        return atlas;
    }
}
