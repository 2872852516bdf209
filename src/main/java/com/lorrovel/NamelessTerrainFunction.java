package com.lorrovel;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.util.Interval;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/**
 * Terrain for the Nameless Dimension, shaped per column by two 2D noises.
 * <p>
 * The depth noise sets each column's centre height and the scale noise its
 * vertical stretch. The density output turns these into a volume density
 * (positive is solid, negative is air); the surface output returns the column's
 * centre times eight.
 */
public record NamelessTerrainFunction(Output output, DensityFunction noise, Holder<NormalNoise> depthNoise,
		Holder<NormalNoise> scaleNoise) implements DensityFunction {

	public static final MapCodec<NamelessTerrainFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
			.group(Output.CODEC.fieldOf("output").forGetter(NamelessTerrainFunction::output),
					DensityFunction.CODEC.fieldOf("noise").forGetter(NamelessTerrainFunction::noise),
					NormalNoise.CODEC.fieldOf("depth_noise").forGetter(NamelessTerrainFunction::depthNoise),
					NormalNoise.CODEC.fieldOf("scale_noise").forGetter(NamelessTerrainFunction::scaleNoise))
			.apply(instance, NamelessTerrainFunction::new));

	private static final float DEPTH_SPREAD = 3.0F;
	private static final float SCALE_SPREAD = 1.0F;
	private static final float UNITS = 16.0F;

	public enum Output implements StringRepresentable {
		/**
		 * The column maths as a per-block density, negative where there is air.
		 */
		DENSITY("density"),

		/**
		 * The column's centre height times eight.
		 */
		SURFACE("surface");

		public static final Codec<Output> CODEC = StringRepresentable.fromEnum(Output::values);

		private final String name;

		Output(String name) {
			this.name = name;
		}

		@Override
		public String getSerializedName() {
			return this.name;
		}
	}

	@Override
	public DensitySampler compileSampler(DensityFunction.CompileContext context) {
		return new Sampler(this.output, this.noise.compileSampler(context), context.createNoiseSampler(this.depthNoise),
				context.createNoiseSampler(this.scaleNoise));
	}

	@Override
	public DensityFunction rewriteChildren(DfRewriteRule rule) {
		DensityFunction noise = rule.rewrite(this.noise);
		// Returns this when the child is unchanged, which keeps the instance identical.
		return noise == this.noise ? this : new NamelessTerrainFunction(this.output, noise, this.depthNoise,
				this.scaleNoise);
	}

	@Override
	public Interval range() {
		return this.output == Output.DENSITY ? Interval.of(-200.0F, 200.0F) : Interval.of(0.0F, 128.0F);
	}

	@Override
	public @DensityFunction.Axes int domainAxes() {
		return this.output == Output.SURFACE ? 5 : 7;
	}

	@Override
	public MapCodec<NamelessTerrainFunction> codec() {
		return CODEC;
	}

	/**
	 * Per-column centre and scale, filled in by the sampler and reused for every
	 * block of the column.
	 */
	private static final class Column {
		float centre;
		float scale;
	}

	private record Sampler(Output output, DensitySampler noise, Noise depthNoise, Noise scaleNoise)
			implements DensitySampler {

		@Override
		public float sampleValue(SamplerContext context, int x, int y, int z) {
			// One Column per call, recomputed for the single column sampled.
			Column column = new Column();
			this.column(x, z, column);
			return this.value(context, column, x, y, z);
		}

		@Override
		public void sampleVolume(SamplerContext context, DensityBuffer buffer, DensityVolume volume) {
			// A single Column is reused across the volume and refilled once per x and z. The index
			// runs y fastest, then x, then z.
			Column column = new Column();
			int index = 0;
			for (int z = 0; z < volume.sizeZ(); z++) {
				int blockZ = volume.blockZ(z);
				for (int x = 0; x < volume.sizeX(); x++) {
					int blockX = volume.blockX(x);
					this.column(blockX, blockZ, column);
					for (int y = 0; y < volume.sizeY(); y++) {
						buffer.set(index++, this.value(context, column, blockX, volume.blockY(y), blockZ));
					}
				}
			}
		}

		/**
		 * Example: depth noise 0 gives 0*3-2 = -2, then max(-1, -1) / 1.4 / 2 ≈ -0.357 with scale
		 * 0, so the centre is 8.5 - 0.357*17/16*4 ≈ 6.98 and the stretch is 0.5. Positive depth is
		 * capped at 1/8, so the centre always lies between about 6.98 and 9.03.
		 */
		private void column(int x, int z, Column out) {
			// Clamped to 0..1, so the stretch stored below is 0.5..1.5 and never zero when it
			// divides the falloff.
			float scale = Mth.clamp(this.scaleNoise.get(x, z) * SCALE_SPREAD + 0.5F, 0.0F, 1.0F);
			float depth = this.depthNoise.get(x, z) * DEPTH_SPREAD;
			// Negative depth noise is folded up at 0.3 weight, so lows give shallower columns
			// rather than deep ones.
			if (depth < 0.0F) {
				depth = -depth * 0.3F;
			}
			depth = depth * 3.0F - 2.0F;
			if (depth < 0.0F) {
				depth = Math.max(depth / 2.0F, -1.0F) / 1.4F / 2.0F;
				// Lowered columns always get the smallest stretch of 0.5.
				scale = 0.0F;
			} else {
				depth = Math.min(depth, 1.0F) / 8.0F;
			}
			out.scale = scale + 0.5F;
			out.centre = 8.5F + depth * 17.0F / UNITS * 4.0F;
		}

		private float value(SamplerContext context, Column column, int x, int y, int z) {
			if (this.output == Output.SURFACE) {
				return column.centre * 8.0F;
			}

			// Height in steps of eight blocks, the same unit as the centre: a centre of 9 is y =
			// 72.
			float step = y / 8.0F;
			// Distance from the column centre, stretched by the column's scale; below the
			// centre it counts four times as much.
			float falloff = (step - column.centre) * 12.0F / column.scale;
			if (falloff < 0.0F) {
				falloff *= 4.0F;
			}

			// The child noise is weighted by 128 against the falloff.
			float density = this.noise.sampleValue(context, x, y, z) * 128.0F - falloff;
			// Above step 13, fade the density towards air.
			if (step > 13.0F) {
				float fade = Math.min((step - 13.0F) / 3.0F, 1.0F);
				density = density * (1.0F - fade) - 10.0F * fade;
			}

			return density / 16.0F;
		}
	}
}
