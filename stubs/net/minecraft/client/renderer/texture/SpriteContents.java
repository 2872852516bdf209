// Stand-in for Minecraft's SpriteContents: the real game is not available here.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.client.resources.metadata.texture.TextureMetadataSection;
import net.minecraft.resources.Identifier;

/** The pixels of one sprite, the size of one frame, and its animation if it has one. */
public class SpriteContents implements AutoCloseable {
    private final Identifier name;
    private final FrameSize frameSize;
    private final NativeImage image;
    private final Optional<AnimationMetadataSection> animation;

    public SpriteContents(Identifier name, FrameSize frameSize, NativeImage image) {
        this(name, frameSize, image, Optional.empty(), List.of(), Optional.empty());
    }

    public SpriteContents(Identifier name, FrameSize frameSize, NativeImage image,
            Optional<AnimationMetadataSection> animation, List<?> additionalMetadata,
            Optional<TextureMetadataSection> textureMetadata) {
        // additionalMetadata and textureMetadata are dropped in this stub, while the game's
        // SpriteContents keeps them.
        this.name = name;
        this.frameSize = frameSize;
        this.image = image;
        this.animation = animation;
    }

    public Identifier name() {
        return name;
    }

    public int width() {
        return frameSize.width();
    }

    public int height() {
        return frameSize.height();
    }

    /** All the frames, one under the other. */
    public NativeImage image() {
        return image;
    }

    public Optional<AnimationMetadataSection> animation() {
        return animation;
    }

    @Override
    public void close() {
        image.close();
    }
}
