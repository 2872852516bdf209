package com.lorrovel;

import com.lorrovel.mixin.SpatialAttributeInterpolatorAccessor;

import it.unimi.dsi.fastutil.objects.Reference2DoubleMap;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.attribute.EnvironmentAttribute;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.SpatialAttributeInterpolator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Blends the sky from the biome under each sampled position, weighted by how
 * much of the sample weight falls in that biome. Each set biome attribute gets
 * its own positional layer, so sky and fog colour blend separately as they vary.
 */
public class VoidBiomeSkies {
	/** Visual attributes that are treated as sky colours. */
	private static final Set<EnvironmentAttribute<?>> SKY_ATTRIBUTES = Set.of(
		EnvironmentAttributes.SKY_COLOR,
		EnvironmentAttributes.FOG_COLOR,
		EnvironmentAttributes.CLOUD_COLOR,
		EnvironmentAttributes.WATER_FOG_COLOR
		);

	/**
	 * Each biome adds its own layers. A biome that this level's registries don't contain adds
	 * none.
	 */
	public static void addSkyLayers(EnvironmentAttributeSystem.Builder builder, Level level) {
		addSkyLayers(builder, level, RidgedForest.BIOME);
		addSkyLayers(builder, level, VoidMarsh.BIOME);
		addSkyLayers(builder, level, ResverdForest.BIOME);
	}

	private static void addSkyLayers(EnvironmentAttributeSystem.Builder builder, Level level,
	                                 ResourceKey<Biome> biomeKey) {
		Holder<Biome> holder = level.registryAccess().lookupOrThrow(Registries.BIOME)
			.get(biomeKey).orElse(null);

		if (holder == null) {
			return;
		}

		EnvironmentAttributeMap attributes = holder.value().getAttributes();

		// Only attributes the biome actually sets, and only the sky colours, get a layer. Every
		// other attribute is left to the normal system.
		for (EnvironmentAttribute<?> attribute : attributes.keySet()) {
			if (SKY_ATTRIBUTES.contains(attribute)) {
				addSkyLayer(builder, attribute, attributes, biomeKey, level);
			}
		}
	}

	private static <Value> void addSkyLayer(EnvironmentAttributeSystem.Builder builder, EnvironmentAttribute<Value> attribute,
	                                        EnvironmentAttributeMap attributes, ResourceKey<Biome> biomeKey, Level level) {
		// A share of 0 passes the incoming value through unchanged, and a share of 1 replaces it
		// with the biome's value. Anything between blends the two, so a share of 0.25 moves a
		// quarter of the way toward the biome's colour.
		builder.addPositionalLayer(attribute, (environment, pos, biomeAttributes) -> {
			float share = biomeShare(attributes, biomeKey, pos, biomeAttributes, level);

			if (share <= 0.0F) {
				return environment;
			}

			// The biome's modifier is applied to the incoming value, so the biome works on top of
			// whatever earlier layers produced.
			Value biome = attributes.applyModifier(attribute, environment);

			if (share >= 1.0F) {
				return biome;
			}

			return attribute.type().spatialLerp().apply(share, environment, biome);
		});
	}

	/** How much of the blend comes from this biome: its sample-weight share. */
	private static float biomeShare(EnvironmentAttributeMap attributes,
	                                ResourceKey<Biome> biomeKey, Vec3 pos,
	                                @Nullable SpatialAttributeInterpolator interpolator, Level level) {
		if (interpolator != null) {
			Reference2DoubleMap<EnvironmentAttributeMap> weights =
				((SpatialAttributeInterpolatorAccessor) interpolator).lorrovel$weightsBySource();

			// An empty weight map falls back to the single-point check below.
			if (!weights.isEmpty()) {
				double total = 0.0D;

				// The share is this biome's weight divided by the total weight. Weights of 3 for
				// this biome and 1 for another give 0.75. A zero total would mean dividing by
				// zero, so it yields 0 instead.
				for (double weight : weights.values()) {
					total += weight;
				}

				// A biome missing from the samples has zero weight.
				return total > 0.0D ? (float) (weights.getDouble(attributes) / total) : 0.0F;
			}
		}

		// Without sample weights, check the biome at the position itself.
		return level.getBiomeManager().getNoiseBiomeAtPosition(pos.x, pos.y, pos.z).is(biomeKey) ? 1.0F : 0.0F;
	}

}
