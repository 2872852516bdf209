// Stand-in for Minecraft's AtlasManager: the real game is not available here.
package net.minecraft.client.resources.model;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.atlas.SpriteResourceLoader;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSources;
import net.minecraft.client.renderer.texture.atlas.sources.DirectoryLister;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/** The client's texture atlases, by atlas id. */
public class AtlasManager {
    /** The game's own sources of the atlases whose pictures a job reads: its block and sky folders. */
    private static final Map<Identifier, SpriteSource> VANILLA_SOURCES = Map.of(
            AtlasIds.BLOCKS, new DirectoryLister("block", "block/"),
            AtlasIds.CELESTIALS, new DirectoryLister("environment/celestial", ""));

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

    /** Stitches each atlas from its sources: the game's own, then those of assets/NS/atlases/NAME.json. */
    public void reload(ResourceManager resources) {
        atlases.forEach((id, atlas) -> {
            List<SpriteSource> sources = new ArrayList<>();
            if (VANILLA_SOURCES.containsKey(id)) {
                sources.add(VANILLA_SOURCES.get(id));
            }
            resources.getResource(id.withPath(path -> "atlases/" + path + ".json")).ifPresent(file -> sources.addAll(read(file)));
            Map<Identifier, SpriteSource.DiscardableLoader> loaders = new LinkedHashMap<>();
            sources.forEach(source -> source.run(resources, loaders::put));
            List<SpriteContents> sprites = new ArrayList<>();
            loaders.values().forEach(loader -> {
                // This stub's PNG loader takes the whole picture as one frame and reads no
                // metadata, unlike the game's sprite loader, which also reads each picture's
                // metadata, such as animation.
                SpriteContents sprite = loader.get(SpriteResourceLoader.PNG);
                if (sprite != null) sprites.add(sprite);
            });
            atlas.upload(sprites);
        });
    }

    private static List<SpriteSource> read(Resource file) {
        try (InputStreamReader reader = new InputStreamReader(file.open())) {
            return SpriteSources.FILE_CODEC.decode(JsonOps.INSTANCE, JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
