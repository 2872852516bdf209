// Stand-in for Minecraft's NoiseGeneratorSettings: the real game is not available here.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.material.MaterialRules;
import org.jspecify.annotations.Nullable;

/**
 * A dimension's terrain settings: its sea level, blocks, whether it has aquifers, the terrain density
 * (positive is solid; null for no terrain), the four climate functions the biome source reads (null reads
 * as 0) and the surface rule (null for none). Data gives the functions in its noise router.
 */
public record NoiseGeneratorSettings(int seaLevel, BlockState defaultBlock, BlockState defaultFluid, boolean aquifersEnabled,
        @Nullable DensityFunction finalDensity, @Nullable DensityFunction temperature, @Nullable DensityFunction humidity,
        @Nullable DensityFunction erosion, @Nullable DensityFunction weirdness, MaterialRules.@Nullable RuleSource surfaceRule) {
    /**
     * Only five of the router's functions are read here; the game's router has more fields, which
     * this codec ignores.
     */
    private static final MapCodec<NoiseGeneratorSettings> ROUTER = RecordCodecBuilder.mapCodec(instance -> instance.group(
            DensityFunction.CODEC.fieldOf("final_density").forGetter(NoiseGeneratorSettings::finalDensity),
            DensityFunction.CODEC.fieldOf("temperature").forGetter(NoiseGeneratorSettings::temperature),
            DensityFunction.CODEC.fieldOf("vegetation").forGetter(NoiseGeneratorSettings::humidity),
            DensityFunction.CODEC.fieldOf("erosion").forGetter(NoiseGeneratorSettings::erosion),
            DensityFunction.CODEC.fieldOf("ridges").forGetter(NoiseGeneratorSettings::weirdness))
            .apply(instance, (finalDensity, temperature, humidity, erosion, weirdness) -> new NoiseGeneratorSettings(0,
                    Blocks.AIR.defaultBlockState(), Blocks.AIR.defaultBlockState(), false, finalDensity, temperature, humidity,
                    erosion, weirdness, null)));
    /**
     * The game's settings also carry noise size, spawn target and other fields that this codec
     * does not read.
     */
    public static final Codec<NoiseGeneratorSettings> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("sea_level").forGetter(NoiseGeneratorSettings::seaLevel),
            BlockState.CODEC.fieldOf("default_block").forGetter(NoiseGeneratorSettings::defaultBlock),
            BlockState.CODEC.fieldOf("default_fluid").forGetter(NoiseGeneratorSettings::defaultFluid),
            Codec.BOOL.fieldOf("aquifers_enabled").forGetter(NoiseGeneratorSettings::aquifersEnabled),
            ROUTER.codec().fieldOf("noise_router").forGetter(settings -> settings),
            MaterialRules.RULE_CODEC.fieldOf("surface_rule").forGetter(NoiseGeneratorSettings::surfaceRule))
            .apply(instance, (seaLevel, block, fluid, aquifers, router, rule) -> new NoiseGeneratorSettings(seaLevel, block, fluid,
                    aquifers, router.finalDensity(), router.temperature(), router.humidity(), router.erosion(), router.weirdness(),
                    rule)));
    public static final Codec<Holder<NoiseGeneratorSettings>> CODEC = RegistryFileCodec.create(Registries.NOISE_SETTINGS, DIRECT_CODEC);

    /** No terrain at all. */
    public static NoiseGeneratorSettings empty(int seaLevel) {
        return new NoiseGeneratorSettings(seaLevel, Blocks.STONE.defaultBlockState(), Blocks.WATER.defaultBlockState(), false,
                null, null, null, null, null, null);
    }
}
