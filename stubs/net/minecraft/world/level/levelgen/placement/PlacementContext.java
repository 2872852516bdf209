// Stand-in for Minecraft's PlacementContext: the real game is not available here.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import org.jspecify.annotations.Nullable;

/** Where a placed feature is being placed. */
public class PlacementContext {
    private final WorldGenLevel level;
    private final ChunkGenerator generator;
    private final @Nullable PlacedFeature topFeature;

    public PlacementContext(WorldGenLevel level, ChunkGenerator generator, @Nullable PlacedFeature topFeature) {
        this.level = level;
        this.generator = generator;
        this.topFeature = topFeature;
    }

    /** The placed feature being placed. */
    public @Nullable PlacedFeature topFeature() {
        return topFeature;
    }

    public WorldGenLevel getLevel() {
        return level;
    }

    public ChunkGenerator generator() {
        return generator;
    }
}
