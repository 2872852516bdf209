// Stand-in for Minecraft's SpriteSource: the real game is not available here.
package net.minecraft.client.renderer.texture.atlas;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.jspecify.annotations.Nullable;

/** Adds sprites to an atlas while it is built. */
public interface SpriteSource {
    FileToIdConverter TEXTURE_ID_CONVERTER = new FileToIdConverter("textures", ".png");

    void run(ResourceManager resourceManager, Output output);

    MapCodec<? extends SpriteSource> codec();

    /** Where a source puts its sprites. */
    interface Output {
        default void add(Identifier id, Resource resource) {
            add(id, loader -> loader.loadSprite(id, resource));
        }

        void add(Identifier id, DiscardableLoader loader);
    }

    /** Makes a sprite's contents when the atlas is built. */
    @FunctionalInterface
    interface DiscardableLoader {
        @Nullable SpriteContents get(SpriteResourceLoader loader);
    }
}
