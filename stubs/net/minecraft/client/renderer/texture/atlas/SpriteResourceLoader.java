// Stand-in for Minecraft's SpriteResourceLoader: the real game is not available here.
package net.minecraft.client.renderer.texture.atlas;

import com.mojang.blaze3d.platform.NativeImage;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import org.jspecify.annotations.Nullable;

/** Loads a sprite from a picture resource. */
@FunctionalInterface
public interface SpriteResourceLoader {
    /** Reads the whole picture as one frame; null if it can't be read. */
    SpriteResourceLoader PNG = (id, resource) -> {
        try (InputStream in = resource.open()) {
            NativeImage image = NativeImage.read(in);
            return new SpriteContents(id, new FrameSize(image.getWidth(), image.getHeight()), image);
        } catch (IOException e) {
            return null;
        }
    };

    @Nullable SpriteContents loadSprite(Identifier id, Resource resource);
}
