// Stand-in for Minecraft's PlacedFeature: the real game is not available here.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

/** A feature with the placement steps that decide where it goes. */
public record PlacedFeature(Holder<Feature> feature, List<PlacementModifier> placement) {
    /** Places the feature at the origin if every filter among its steps passes. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        PlacementContext context = new PlacementContext(level, generator);
        for (PlacementModifier modifier : placement) {
            if (modifier instanceof PlacementFilter filter && !filter.shouldPlace(context, random, origin)) {
                return false;
            }
        }
        return feature.value().place(level, generator, random, origin);
    }
}
