// Stand-in for Minecraft's SpriteSources: the real game is not available here.
package net.minecraft.client.renderer.texture.atlas;

import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

/** The kinds of sprite source by id: ID_MAPPER.put(id, codec) adds one. */
public final class SpriteSources {
    public static final Map<Identifier, MapCodec<? extends SpriteSource>> ID_MAPPER = new LinkedHashMap<>();

    private SpriteSources() {
    }
}
