/*
 * Maps every horizontal position to a rift realm and picks that realm's biome, ignoring height, so
 * each column holds a single biome. biomesOf turns a realm's biome groups into concrete biomes
 * once per realm cell, using the five codec-read lists, and caches them for every resolver. pick
 * then uses the sampler's temperature to choose among those entries.
 */
package com.lorrovel;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

public class RiftBiomeSource extends BiomeSource {
    /**
     * All five lists are required keys, and their order here must match the constructor
     * parameters, because apply passes them by position.
     */
    public static final MapCodec<RiftBiomeSource> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Biome.LIST_CODEC.fieldOf("overworld").forGetter(source -> source.overworld),
            Biome.LIST_CODEC.fieldOf("nether").forGetter(source -> source.nether),
            Biome.LIST_CODEC.fieldOf("end").forGetter(source -> source.end),
            Biome.LIST_CODEC.fieldOf("void").forGetter(source -> source.voidBiomes),
            Biome.LIST_CODEC.fieldOf("ocean").forGetter(source -> source.ocean)
    ).apply(instance, RiftBiomeSource::new));

    private final HolderSet<Biome> overworld;
    private final HolderSet<Biome> nether;
    private final HolderSet<Biome> end;
    private final HolderSet<Biome> voidBiomes;
    private final HolderSet<Biome> ocean;
    /**
     * Per-cell cache keyed by RiftRealms.cellKey, so concurrent chunk generation resolves each
     * cell once.
     */
    private final ConcurrentHashMap<Long, Holder<Biome>[]> picked = new ConcurrentHashMap<>();

    public RiftBiomeSource(HolderSet<Biome> overworld, HolderSet<Biome> nether, HolderSet<Biome> end,
                           HolderSet<Biome> voidBiomes, HolderSet<Biome> ocean) {
        this.overworld = overworld;
        this.nether = nether;
        this.end = end;
        this.voidBiomes = voidBiomes;
        this.ocean = ocean;
    }

    @Override
    protected MapCodec<RiftBiomeSource> codec() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        // distinct drops biomes listed in more than one group, so each possible biome is reported
        // once.
        return Stream.of(this.overworld, this.nether, this.end, this.voidBiomes, this.ocean)
                .flatMap(HolderSet::stream)
                .distinct();
    }

    public BiomeResolver createResolver(Climate.Sampler sampler) {
        return (quartX, quartY, quartZ) -> this.pick(sampler, quartX, quartZ);
    }

    /** Resolves the chunk's columns up front; positions outside the chunk fall back to a direct pick. */
    public BiomeResolver createResolverForChunk(Climate.Sampler sampler, int minQuartX, int minQuartY, int minQuartZ,
                                                int quartSizeX, int quartSizeY, int quartSizeZ) {
        // Columns are stored row by row with x varying fastest; with quartSizeX 4, the column at x
        // 1, z 2 lands at index 1 + 2*4 = 9.
        Holder<Biome>[] columns = new Holder[quartSizeX * quartSizeZ];
        for (int z = 0; z < quartSizeZ; z++) {
            for (int x = 0; x < quartSizeX; x++) {
                columns[x + z * quartSizeX] = this.pick(sampler, minQuartX + x, minQuartZ + z);
            }
        }
        return (quartX, quartY, quartZ) -> {
            int relX = quartX - minQuartX;
            int relZ = quartZ - minQuartZ;
            // Lookups outside the precomputed area are resolved directly rather than clamped, so
            // they match what createResolver gives.
            if (relX < 0 || relZ < 0 || relX >= quartSizeX || relZ >= quartSizeZ) {
                return this.pick(sampler, quartX, quartZ);
            }
            return columns[relX + relZ * quartSizeX];
        };
    }

    private Holder<Biome> pick(Climate.Sampler sampler, int quartX, int quartZ) {
        int x = QuartPos.toBlock(quartX);
        int z = QuartPos.toBlock(quartZ);
        RiftRealms.Realm realm = RiftRealms.at(x, z);
        Holder<Biome>[] biomes = this.biomesOf(realm);
        if (biomes.length == 1) return biomes[0];
        // Temperature is sampled at the block position shifted by the realm's biome offsets, at
        // height 0.
        float temperature = sampler.temperature().sampleValue(x + realm.biomeOffsetX, 0, z + realm.biomeOffsetZ);
        if (biomes.length == 2) return temperature < 0 ? biomes[0] : biomes[1];
        // Three or more entries split at -0.2 and 0.2, so a temperature of 0.1 picks biomes[1];
        // entries past the third are never chosen.
        return temperature < -0.2f ? biomes[0] : (temperature < 0.2f ? biomes[1] : biomes[2]);
    }

    /**
     * Resolves a realm's variants to concrete biomes, once per realm.
     */
    public Holder<Biome>[] biomesOf(RiftRealms.Realm realm) {
        // The returned array is the cached instance itself, so modifying it would change every
        // later pick for that cell.
        return this.picked.computeIfAbsent(RiftRealms.cellKey(realm.cellX, realm.cellZ), key -> {
            @SuppressWarnings("unchecked")
            Holder<Biome>[] biomes = new Holder[realm.biomeGroups.length];
            for (int i = 0; i < biomes.length; i++) {
                HolderSet<Biome> list = switch (realm.biomeGroups[i]) {
                    case OVERWORLD -> this.overworld;
                    case NETHER -> this.nether;
                    case END -> this.end;
                    case VOID -> this.voidBiomes;
                    case OCEAN -> this.ocean;
                };
                // floorMod keeps the index in range even for a negative mixed value, e.g. -7 with
                // five entries gives 3; each list must be non-empty, since floorMod by zero
                // throws.
                biomes[i] = list.get(Math.floorMod((int) RiftRealms.mix(realm.biomeSeed, i, 45326L), list.size()));
            }
            return biomes;
        });
    }

    @Override
    public void addDebugInfo(List<String> result, BlockPos feetPos, Climate.Sampler sampler) {
        RiftRealms.Realm realm = RiftRealms.at(feetPos.getX(), feetPos.getZ());
        // Locale.ROOT keeps number formatting independent of the system locale.
        result.add(String.format(Locale.ROOT, "Rift realm %d, %d: %s (%s)",
                realm.cellX, realm.cellZ, realm.name, realm.style));
    }
}
