// Stand-in for Minecraft's TreeGrower: the real game is not available here.
package net.minecraft.world.level.block.grower;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

/** The trees that a sapling grows into. */
public final class TreeGrower {
    private final String name;
    private final WeightedList<ResourceKey<Feature>> megaTrees;
    private final WeightedList<ResourceKey<Feature>> trees;
    private final WeightedList<ResourceKey<Feature>> flowerTrees;
    private final ResourceKey<Feature> tree;

    public TreeGrower(String name, WeightedList<ResourceKey<Feature>> megaTrees, WeightedList<ResourceKey<Feature>> trees,
            WeightedList<ResourceKey<Feature>> flowerTrees, ResourceKey<Feature> tree) {
        this.name = name;
        this.megaTrees = megaTrees;
        this.trees = trees;
        this.flowerTrees = flowerTrees;
        this.tree = tree;
    }

    public String name() {
        return name;
    }

    /**
     * Grows the default tree feature in place of the sapling, as registered under its key in the level's
     * registries; the sapling stays when there is no such feature or it places nothing.
     */
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        Registry<Feature> features = level.registryAccess().lookupOrThrow(Registries.FEATURE);
        Feature feature = features.getValue(tree);
        if (feature == null) {
            return false;
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_NONE);
        if (feature.place(level, generator, random, pos)) {
            return true;
        }
        level.setBlock(pos, state, Block.UPDATE_NONE);
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
