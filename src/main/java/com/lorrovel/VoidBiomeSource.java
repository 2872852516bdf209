/*
 * Picks biomes from climate noise using only each column's x and z, so a column has the same biome
 * at every height. Where erosion is above a threshold, the land is void: humidity and temperature
 * split it into marsh, Resverd forest or ridged forest. All other land picks an overworld-style
 * biome from temperature and humidity bands, and in most bands weirdness chooses a rarer variant.
 * The codec stores all fourteen biome holders, and these same holders form the possible-biome
 * list. The chunk resolver caches one pick per column, and resverdDepth reuses the void
 * thresholds, reading climate through ClimateAt.
 */
package com.lorrovel;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

public class VoidBiomeSource extends BiomeSource {
	/**
	 * apply passes the decoded fields to the constructor by position. The order of the fields here
	 * must therefore match the constructor's parameter order.
	 */
	public static final MapCodec<VoidBiomeSource> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(
					Biome.CODEC.fieldOf("ridged_forest").forGetter(source -> source.ridgedForest),
					Biome.CODEC.fieldOf("void_marsh").forGetter(source -> source.voidMarsh),
					Biome.CODEC.fieldOf("resverd_forest").forGetter(source -> source.resverdForest),
					Biome.CODEC.fieldOf("plains").forGetter(source -> source.plains),
					Biome.CODEC.fieldOf("sunflower_plains").forGetter(source -> source.sunflowerPlains),
					Biome.CODEC.fieldOf("meadow").forGetter(source -> source.meadow),
					Biome.CODEC.fieldOf("forest").forGetter(source -> source.forest),
					Biome.CODEC.fieldOf("flower_forest").forGetter(source -> source.flowerForest),
					Biome.CODEC.fieldOf("birch_forest").forGetter(source -> source.birchForest),
					Biome.CODEC.fieldOf("old_growth_birch_forest").forGetter(source -> source.oldGrowthBirchForest),
					Biome.CODEC.fieldOf("dark_forest").forGetter(source -> source.darkForest),
					Biome.CODEC.fieldOf("taiga").forGetter(source -> source.taiga),
					Biome.CODEC.fieldOf("old_growth_spruce_taiga").forGetter(source -> source.oldGrowthSpruceTaiga),
					Biome.CODEC.fieldOf("cherry_grove").forGetter(source -> source.cherryGrove)
			).apply(instance, VoidBiomeSource::new)
	);

	/** Void starts half way into the erosion span. */
	private static final float VOID_HALF = 0.0F;

	/** Void wetter than this is marsh. */
	private static final float MARSH_HUMIDITY = 0.15F;

	/** Drier void warmer than this is Resverd forest, the rest ridged forest. */
	private static final float RESVERD_WARMTH = 0.2F;

	/**
	 * Below COLD gives the taiga kinds, and above WARM gives plains, cherry grove or flower
	 * forest. Temperatures in between go through the temperate humidity bands in pick.
	 */
	private static final float COLD = -0.3F;
	private static final float WARM = 0.35F;

	/** Weirdness says when a region is instead its rare kind. */
	private static final float RARE_KIND = 0.3F;

	private final Holder<Biome> ridgedForest;
	private final Holder<Biome> voidMarsh;
	private final Holder<Biome> resverdForest;
	private final Holder<Biome> plains;
	private final Holder<Biome> sunflowerPlains;
	private final Holder<Biome> meadow;
	private final Holder<Biome> forest;
	private final Holder<Biome> flowerForest;
	private final Holder<Biome> birchForest;
	private final Holder<Biome> oldGrowthBirchForest;
	private final Holder<Biome> darkForest;
	private final Holder<Biome> taiga;
	private final Holder<Biome> oldGrowthSpruceTaiga;
	private final Holder<Biome> cherryGrove;

	public VoidBiomeSource(Holder<Biome> ridgedForest, Holder<Biome> voidMarsh, Holder<Biome> resverdForest,
	                       Holder<Biome> plains, Holder<Biome> sunflowerPlains, Holder<Biome> meadow,
	                       Holder<Biome> forest, Holder<Biome> flowerForest, Holder<Biome> birchForest,
	                       Holder<Biome> oldGrowthBirchForest, Holder<Biome> darkForest, Holder<Biome> taiga,
	                       Holder<Biome> oldGrowthSpruceTaiga, Holder<Biome> cherryGrove) {
		this.ridgedForest = ridgedForest;
		this.voidMarsh = voidMarsh;
		this.resverdForest = resverdForest;
		this.plains = plains;
		this.sunflowerPlains = sunflowerPlains;
		this.meadow = meadow;
		this.forest = forest;
		this.flowerForest = flowerForest;
		this.birchForest = birchForest;
		this.oldGrowthBirchForest = oldGrowthBirchForest;
		this.darkForest = darkForest;
		this.taiga = taiga;
		this.oldGrowthSpruceTaiga = oldGrowthSpruceTaiga;
		this.cherryGrove = cherryGrove;
	}

	@Override
	protected MapCodec<VoidBiomeSource> codec() {
		return CODEC;
	}

	@Override
	protected Stream<Holder<Biome>> collectPossibleBiomes() {
		// Contains every holder that pick can return, all fourteen, with none left out.
		return Stream.of(this.ridgedForest, this.voidMarsh, this.resverdForest,
				this.plains, this.sunflowerPlains, this.meadow, this.forest,
				this.flowerForest, this.birchForest, this.oldGrowthBirchForest,
				this.darkForest, this.taiga, this.oldGrowthSpruceTaiga,
				this.cherryGrove);
	}

	@Override
	public BiomeResolver createResolver(Climate.Sampler sampler) {
		// quartY is ignored, so every height in a column resolves to that column's single pick.
		return (quartX, quartY, quartZ) -> this.pick(sampler, quartX, quartZ);
	}

	/**
	 * Biomes depend only on x and z, so each column of the chunk is picked once
	 * up front; positions outside the chunk are picked directly.
	 */
	@Override
	public BiomeResolver createResolverForChunk(Climate.Sampler sampler, int minQuartX, int minQuartY, int minQuartZ,
	                                            int quartSizeX, int quartSizeY, int quartSizeZ) {
		// The cache is row-major by z at index x + z * quartSizeX. For example, with quartSizeX 4,
		// the column x=1, z=2 is stored at index 9.
		Holder<Biome>[] columns = new Holder[quartSizeX * quartSizeZ];

		for (int z = 0; z < quartSizeZ; z++) {
			for (int x = 0; x < quartSizeX; x++) {
				columns[x + z * quartSizeX] = this.pick(sampler, minQuartX + x, minQuartZ + z);
			}
		}

		return (quartX, quartY, quartZ) -> {
			int x = quartX - minQuartX;
			int z = quartZ - minQuartZ;

			// Positions outside the cached area are sampled fresh by pick instead of indexing past
			// the array.
			if (x < 0 || z < 0 || x >= quartSizeX || z >= quartSizeZ) {
				return this.pick(sampler, quartX, quartZ);
			}

			return columns[x + z * quartSizeX];
		};
	}

	/** Picks a column's biome from the climate sampled at its block position. */
	private Holder<Biome> pick(Climate.Sampler sampler, int quartX, int quartZ) {
		// QuartPos.toBlock scales quart coordinates to block coordinates, so quart 3 becomes block
		// 12. Sampling at y 0 keeps the result independent of height.
		int x = QuartPos.toBlock(quartX);
		int z = QuartPos.toBlock(quartZ);

		float humidity = sampler.humidity().sampleValue(x, 0, z);
		float temperature = sampler.temperature().sampleValue(x, 0, z);

		// For example, erosion 0.1 with humidity 0.2 gives void marsh. Erosion 0.1 with humidity
		// 0.0 and temperature 0.3 gives Resverd forest, and the same with temperature 0.1 gives
		// ridged forest.
		if (sampler.erosion().sampleValue(x, 0, z) > VOID_HALF) {
			if (humidity > MARSH_HUMIDITY) {
				return this.voidMarsh;
			}

			return temperature > RESVERD_WARMTH ? this.resverdForest : this.ridgedForest;
		}

		// Weirdness above 0.3 picks the rare variant where a branch offers one. Meadow, cherry
		// grove and dark forest ignore it.
		boolean rare = sampler.weirdness().sampleValue(x, 0, z) > RARE_KIND;

		if (temperature < COLD) {
			return rare ? this.oldGrowthSpruceTaiga : this.taiga;
		}

		if (temperature > WARM) {
			// On warm land, humidity below -0.15 gives plains, from -0.15 up to 0.15 gives cherry
			// grove, and 0.15 or more gives flower forest regardless of weirdness.
			if (humidity < -0.15F) {
				return rare ? this.sunflowerPlains : this.plains;
			}

			return humidity < 0.15F ? this.cherryGrove : this.flowerForest;
		}

		// Temperate humidity bands: below -0.35 is plains, then meadow up to -0.1, forest up to
		// 0.1, birch forest up to 0.3, and dark forest above that. For example, humidity 0.2 with
		// weirdness 0.5 gives old growth birch forest.
		if (humidity < -0.35F) {
			return rare ? this.sunflowerPlains : this.plains;
		}

		if (humidity < -0.1F) {
			return this.meadow;
		}

		if (humidity < 0.1F) {
			return rare ? this.flowerForest : this.forest;
		}

		if (humidity < 0.3F) {
			return rare ? this.oldGrowthBirchForest : this.birchForest;
		}

		return this.darkForest;
	}

	/** Climate values at a block column. */
	public interface ClimateAt {
		float erosion(int x, int z);

		float temperature(int x, int z);

		float humidity(int x, int z);

		/**
		 * Reads each noise at y 0, the same way pick samples, so both agree on the same column.
		 */
		static ClimateAt of(Climate.Sampler sampler) {
			return new ClimateAt() {
				@Override
				public float erosion(int x, int z) {
					return sampler.erosion().sampleValue(x, 0, z);
				}

				@Override
				public float temperature(int x, int z) {
					return sampler.temperature().sampleValue(x, 0, z);
				}

				@Override
				public float humidity(int x, int z) {
					return sampler.humidity().sampleValue(x, 0, z);
				}
			};
		}
	}

	/**
	 * How firmly a surface position is Resverd ground: positive inside Resverd
	 * (the void, warm enough, not too wet), and then the smallest margin past
	 * those thresholds.
	 */
	public static float resverdDepth(ClimateAt climate, int x, int z) {
		// Each early return gives zero or less, so a result above zero means the column passed the
		// void and warmth tests.
		float erosion = climate.erosion(x, z) - VOID_HALF;

		if (erosion <= 0.0F) {
			return erosion;
		}

		float warmth = climate.temperature(x, z) - RESVERD_WARMTH;

		if (warmth <= 0.0F) {
			return warmth;
		}

		// Example: an erosion margin of 0.3, a warmth margin of 0.1 and humidity 0.05 give
		// min(0.3, 0.1, 0.1) = 0.1. Humidity above 0.15 turns the result negative, matching where
		// pick switches to marsh.
		return Math.min(Math.min(erosion, warmth), MARSH_HUMIDITY - climate.humidity(x, z));
	}

	/** Debug screen line with the climate values at the player's feet. */
	@Override
	public void addDebugInfo(List<String> result, BlockPos feetPos, Climate.Sampler sampler) {
		int x = feetPos.getX();
		int z = feetPos.getZ();

		// Locale.ROOT keeps a dot as the decimal separator whatever the system locale, and each
		// value is printed to three decimals.
		result.add(String.format(Locale.ROOT,
				"Void biome climate: erosion %.3f temperature %.3f humidity %.3f weirdness %.3f",
				sampler.erosion().sampleValue(x, 0, z),
				sampler.temperature().sampleValue(x, 0, z),
				sampler.humidity().sampleValue(x, 0, z),
				sampler.weirdness().sampleValue(x, 0, z)));
	}
}
