// Stand-in for Minecraft's TextureManager: the real game is not available here.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Textures by id; a reloadable texture is loaded from the resources when registered. */
public class TextureManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(TextureManager.class);

    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void register(Identifier id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    public void registerAndLoad(Identifier id, ReloadableTexture texture) {
        register(id, texture);
        try {
            texture.apply(texture.loadContents(resourceManager));
        } catch (IOException e) {
            LOGGER.warn("Couldn't load texture {}", id, e);
        }
    }

    public void release(Identifier id) {
        AbstractTexture texture = textures.remove(id);
        if (texture != null) {
            texture.close();
        }
    }

    public @Nullable AbstractTexture getTexture(Identifier id) {
        // An id that was never registered gives null in this stub, unlike Minecraft, which creates
        // a SimpleTexture for it, registers and loads it, and returns it.
        return textures.get(id);
    }
}
