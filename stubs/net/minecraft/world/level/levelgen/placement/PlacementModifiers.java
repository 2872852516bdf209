// Stand-in for Minecraft's vanilla placement modifiers (CountPlacement, InSquarePlacement...): the real game is not available here.
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** The vanilla placement modifiers that the data uses. */
public final class PlacementModifiers {
    private PlacementModifiers() {
    }

    /** The position this many times. */
    public record Count(int count) implements PlacementModifier {
        /**
         * Reads count as a plain int. The game's count is an int provider, so an object such as a
         * uniform range fails to decode here.
         */
        public static final MapCodec<Count> CODEC = Codec.INT.fieldOf("count").xmap(Count::new, Count::count);

        @Override
        public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            return IntStream.range(0, count).mapToObj(i -> pos);
        }

        @Override
        public MapCodec<Count> codec() {
            return CODEC;
        }
    }

    /** A random spot of the chunk's 16 x 16 columns. */
    public record InSquare() implements PlacementModifier {
        public static final MapCodec<InSquare> CODEC = MapCodec.unit(InSquare::new);

        @Override
        public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            return Stream.of(pos.offset(random.nextInt(16), 0, random.nextInt(16)));
        }

        @Override
        public MapCodec<InSquare> codec() {
            return CODEC;
        }
    }

    /** A height drawn evenly between two anchors, each {@code absolute}, {@code above_bottom} or {@code below_top}. */
    public record HeightRange(JsonObject min, JsonObject max) implements PlacementModifier {
        public static final MapCodec<HeightRange> CODEC = MapCodec.of((ops, input) -> {
            JsonObject height = input.getAsJsonObject("height");
            return new HeightRange(height.getAsJsonObject("min_inclusive"), height.getAsJsonObject("max_inclusive"));
        });

        @Override
        public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            int low = resolve(context, min);
            // Always draws evenly. The game reads a height provider by its type, which can also be
            // trapezoid or biased.
            return Stream.of(pos.atY(random.nextIntBetweenInclusive(low, Math.max(low, resolve(context, max)))));
        }

        private static int resolve(PlacementContext context, JsonObject anchor) {
            if (anchor.has("above_bottom")) return context.getLevel().getMinY() + anchor.get("above_bottom").getAsInt();
            if (anchor.has("below_top")) return context.getLevel().getMaxY() - anchor.get("below_top").getAsInt();
            return anchor.get("absolute").getAsInt();
        }

        @Override
        public MapCodec<HeightRange> codec() {
            return CODEC;
        }
    }

    /** On average once every {@code chance} times. */
    public record RarityFilter(int chance) implements PlacementFilter {
        public static final MapCodec<RarityFilter> CODEC = Codec.INT.fieldOf("chance").xmap(RarityFilter::new, RarityFilter::chance);

        @Override
        public boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos origin) {
            return random.nextFloat() < 1.0F / chance;
        }

        @Override
        public MapCodec<RarityFilter> codec() {
            return CODEC;
        }
    }

    /** The top of the column by the heightmap. */
    public record HeightmapPlacement(Heightmap.Types heightmap) implements PlacementModifier {
        public static final MapCodec<HeightmapPlacement> CODEC = Codec.STRING.fieldOf("heightmap")
                .xmap(name -> new HeightmapPlacement(Heightmap.Types.valueOf(name)), placement -> placement.heightmap().name());

        @Override
        public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            int y = context.getLevel().getHeight(heightmap, pos.getX(), pos.getZ());
            return y > context.getLevel().getMinY() ? Stream.of(pos.atY(y)) : Stream.empty();
        }

        @Override
        public MapCodec<HeightmapPlacement> codec() {
            return CODEC;
        }
    }

    /** Only where the position's biome has this placed feature. */
    public record BiomeFilter() implements PlacementFilter {
        public static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(BiomeFilter::new);

        @Override
        public boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos origin) {
            // With no top feature this stub lets placement go ahead. The game throws an
            // IllegalStateException when it biome-checks a feature that has no top placed feature.
            return context.topFeature() == null || context.getLevel().getBiome(origin).value().features().stream()
                    .anyMatch(step -> step.stream().anyMatch(feature -> feature.value() == context.topFeature()));
        }

        @Override
        public MapCodec<BiomeFilter> codec() {
            return CODEC;
        }
    }

    /** Only where the predicate's state would survive; the data's predicates are all {@code would_survive}. */
    public record BlockPredicateFilter(BlockState wouldSurvive) implements PlacementFilter {
        public static final MapCodec<BlockPredicateFilter> CODEC = BlockState.CODEC.fieldOf("state").codec().fieldOf("predicate")
                .xmap(BlockPredicateFilter::new, BlockPredicateFilter::wouldSurvive);

        @Override
        public boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos origin) {
            return wouldSurvive.canSurvive(context.getLevel(), origin);
        }

        @Override
        public MapCodec<BlockPredicateFilter> codec() {
            return CODEC;
        }
    }
}
