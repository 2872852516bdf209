// Stand-in for Minecraft's SpriteSources: the real game is not available here.
package net.minecraft.client.renderer.texture.atlas;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.texture.atlas.sources.DirectoryLister;
import net.minecraft.resources.Identifier;

/**
 * The kinds of sprite source by id: ID_MAPPER.put(id, codec) adds one. An atlas file's sources are read
 * by their "type".
 */
public final class SpriteSources {
    public static final Map<Identifier, MapCodec<? extends SpriteSource>> ID_MAPPER = new LinkedHashMap<>();
    public static final Codec<SpriteSource> CODEC = Identifier.CODEC
            .<MapCodec<? extends SpriteSource>>xmap(ID_MAPPER::get, null).dispatch(SpriteSource::codec, codec -> codec);
    public static final Codec<List<SpriteSource>> FILE_CODEC = CODEC.listOf().fieldOf("sources").codec();

    static {
        ID_MAPPER.put(Identifier.withDefaultNamespace("directory"), DirectoryLister.MAP_CODEC);
    }

    private SpriteSources() {
    }
}
