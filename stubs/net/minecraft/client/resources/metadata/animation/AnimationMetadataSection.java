// Stand-in for Minecraft's AnimationMetadataSection: the real game is not available here.
package net.minecraft.client.resources.metadata.animation;

import java.util.List;
import java.util.Optional;

/** How a sprite animates: its frames (all in order if empty), frame size, ticks per frame, interpolation. */
public record AnimationMetadataSection(Optional<List<AnimationFrame>> frames, Optional<Integer> frameWidth,
        Optional<Integer> frameHeight, int defaultFrameTime, boolean interpolatedFrames) {
}
