// Stand-in for Minecraft's BiomeSource: the real game is not available here.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

/** Picks a dimension's biomes from its climate. */
public abstract class BiomeSource {
    /** A biome source written out: its kind under "type", read by that kind's codec. */
    public static final Codec<BiomeSource> CODEC = (ops, input) -> BuiltInRegistries.BIOME_SOURCE.byNameCodec()
            .<BiomeSource>dispatch(BiomeSource::codec, Function.identity()).decode(ops, input);

    private Set<Holder<Biome>> possibleBiomes;

    protected abstract MapCodec<? extends BiomeSource> codec();

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    /** Every biome this source can give. */
    public Set<Holder<Biome>> possibleBiomes() {
        if (possibleBiomes == null) {
            // Lazy and unsynchronized here, and callers can change the set; Minecraft's is
            // immutable.
            possibleBiomes = collectPossibleBiomes().collect(Collectors.toCollection(LinkedHashSet::new));
        }
        return possibleBiomes;
    }

    public abstract BiomeResolver createResolver(Climate.Sampler sampler);

    /** A resolver for one chunk's area (quart coordinates and sizes). */
    public BiomeResolver createResolverForChunk(Climate.Sampler sampler, int minQuartX, int minQuartY, int minQuartZ,
            int quartSizeX, int quartSizeY, int quartSizeZ) {
        return createResolver(sampler);
    }

    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        return createResolver(sampler).getNoiseBiome(quartX, quartY, quartZ);
    }

    /** Adds lines to the debug screen. */
    public void addDebugInfo(List<String> result, BlockPos feetPos, Climate.Sampler sampler) {
    }
}
