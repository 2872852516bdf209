// Stand-in for Fabric API's BiomeSelectionContext: Fabric is not available here.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** A biome being considered by a biome modification. */
public interface BiomeSelectionContext {
    ResourceKey<Biome> getBiomeKey();

    /** Whether the biome can generate in the given dimension. */
    boolean canGenerateIn(ResourceKey<Level> dimension);
}
