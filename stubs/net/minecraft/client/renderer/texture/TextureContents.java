// Stand-in for Minecraft's TextureContents: the real game is not available here.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.resources.metadata.texture.TextureMetadataSection;
import org.jspecify.annotations.Nullable;

/** Loaded pixels and their metadata. */
public record TextureContents(NativeImage image, @Nullable TextureMetadataSection metadata) implements AutoCloseable {
    @Override
    public void close() {
        image.close();
    }
}
