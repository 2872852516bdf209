// Stand-in for Minecraft's BiomeManager: the real game is not available here.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.util.Mth;

/** A level's biomes by block position, read from its biome resolver. */
public class BiomeManager {
    private final BiomeResolver resolver;

    public BiomeManager(BiomeResolver resolver) {
        this.resolver = resolver;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return resolver.getNoiseBiome(QuartPos.fromBlock(pos.getX()), QuartPos.fromBlock(pos.getY()),
                QuartPos.fromBlock(pos.getZ()));
    }

    public Holder<Biome> getNoiseBiomeAtPosition(double x, double y, double z) {
        return resolver.getNoiseBiome(QuartPos.fromBlock(Mth.floor(x)), QuartPos.fromBlock(Mth.floor(y)),
                QuartPos.fromBlock(Mth.floor(z)));
    }
}
