// Stand-in for Minecraft's BiomeResolver: the real game is not available here.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** The biome at a quart (4-block) position. */
@FunctionalInterface
public interface BiomeResolver {
    Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ);
}
