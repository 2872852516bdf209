// Stand-in for Minecraft's vanilla features (OreFeature, GeodeFeature, LakeFeature, TreeFeature): the real game is not available here.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * The vanilla feature kinds that the data uses, in plain shapes: the fields they read from their config
 * and no more. Block state providers are {@code minecraft:simple_state_provider}s.
 */
public final class VanillaFeatures {
    private static final Codec<BlockState> PROVIDER = BlockState.CODEC.fieldOf("state").codec();
    /** A rule test: {@code minecraft:tag_match} or {@code minecraft:block_match}. */
    private static final Codec<Predicate<BlockState>> RULE_TEST = (ops, input) -> {
        JsonObject test = input.getAsJsonObject();
        // Only the presence of a tag field is checked. The game dispatches on the rule test's type
        // and has further tests, such as always_true, that this stub reads as block matches.
        if (test.has("tag")) {
            TagKey<Block> tag = TagKey.create(Registries.BLOCK, Identifier.parse(test.get("tag").getAsString()));
            return state -> state.is(tag);
        }
        Block block = BuiltInRegistries.BLOCK.byNameCodec().decode(ops, test.get("block"));
        return state -> state.is(block);
    };

    private VanillaFeatures() {
    }

    /** Sets the block where the level holds air or a replaceable block; true if it did. */
    private static boolean setIfFree(WorldGenLevel level, BlockPos pos, BlockState state) {
        if (!level.getBlockState(pos).canBeReplaced()) return false;
        return level.setBlock(pos, state, Block.UPDATE_CLIENTS);
    }

    public record Target(Predicate<BlockState> target, BlockState state) {
    }

    /** {@code size} tries in a ball around the origin, each replacing a block that a target matches. */
    public record Ore(int size, List<Target> targets) implements Feature {
        private static final Codec<Target> TARGET = (ops, input) -> new Target(
                RULE_TEST.decode(ops, input.getAsJsonObject().get("target")), BlockState.CODEC.decode(ops, input.getAsJsonObject().get("state")));
        public static final MapCodec<Ore> CODEC = MapCodec.of((ops, input) ->
                new Ore(input.get("size").getAsInt(), TARGET.listOf().decode(ops, input.get("targets"))));

        @Override
        public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
            // The game lays an ore vein along a random line and applies
            // discard_chance_on_air_exposure. This stub makes size tries in a cube instead: size 9
            // gives reach 2 (cube root 2.08), so tries land in a 5 x 5 x 5 cube.
            int reach = Math.max(1, (int) Math.cbrt(size));
            boolean placed = false;
            for (int i = 0; i < size; i++) {
                BlockPos pos = origin.offset(random.nextInt(-reach, reach + 1), random.nextInt(-reach, reach + 1), random.nextInt(-reach, reach + 1));
                BlockState here = level.getBlockState(pos);
                for (Target target : targets) {
                    if (target.target().test(here)) {
                        placed |= level.setBlock(pos, target.state(), Block.UPDATE_CLIENTS);
                        break;
                    }
                }
            }
            return placed;
        }

        @Override
        public MapCodec<Ore> codec() {
            return CODEC;
        }
    }

    /** Shells around a filled core, the {@code layers}' distances being the shells' outer radii. */
    public record Geode(List<BlockState> shells, List<Double> radii) implements Feature {
        private static final List<String> PROVIDERS = List.of("filling_provider", "inner_layer_provider", "middle_layer_provider", "outer_layer_provider");
        private static final List<String> LAYERS = List.of("filling", "inner_layer", "middle_layer", "outer_layer");
        public static final MapCodec<Geode> CODEC = MapCodec.of((ops, input) -> new Geode(
                PROVIDERS.stream().map(name -> PROVIDER.decode(ops, input.getAsJsonObject("blocks").get(name))).toList(),
                LAYERS.stream().map(name -> input.getAsJsonObject("layers").get(name).getAsDouble()).toList()));

        @Override
        public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
            // The game bends the shells with noise around several random points and cuts a crack
            // through them. Here they are exact spheres about the origin.
            int reach = (int) Math.ceil(radii.get(radii.size() - 1));
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-reach, -reach, -reach), origin.offset(reach, reach, reach))) {
                double distance = Math.sqrt(pos.distSqr(origin));
                for (int shell = 0; shell < radii.size(); shell++) {
                    if (distance <= radii.get(shell)) {
                        level.setBlock(pos, shells.get(shell), Block.UPDATE_CLIENTS);
                        break;
                    }
                }
            }
            return true;
        }

        @Override
        public MapCodec<Geode> codec() {
            return CODEC;
        }
    }

    /** A bowl of the fluid sunk into the ground at the origin, open to the sky. */
    public record Lake(BlockState fluid) implements Feature {
        public static final MapCodec<Lake> CODEC = PROVIDER.fieldOf("fluid").xmap(Lake::new, Lake::fluid);

        @Override
        public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
            // The game's lake joins several random ellipsoids and also reads a barrier provider.
            // This stub digs one ellipsoid of radius 3 or 4.
            int radius = 3 + random.nextInt(2);
            boolean placed = false;
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-radius, -3, -radius), origin.offset(radius, 2, radius))) {
                int dx = pos.getX() - origin.getX();
                int dy = pos.getY() - origin.getY();
                int dz = pos.getZ() - origin.getZ();
                if (dx * dx + dz * dz + dy * dy * 2 > radius * radius || level.getBlockState(pos).isAir() && dy < 0) continue;
                placed |= level.setBlock(pos, dy < 0 ? fluid : Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            return placed;
        }

        @Override
        public MapCodec<Lake> codec() {
            return CODEC;
        }
    }

    /**
     * A straight trunk of {@code base_height} plus the two random parts, under a blob of foliage of the
     * placer's radius and height; only where the trunk has room.
     */
    public record Tree(BlockState trunk, BlockState foliage, int baseHeight, int randA, int randB, int radius, int foliageHeight)
            implements Feature {
        public static final MapCodec<Tree> CODEC = MapCodec.of((ops, input) -> {
            JsonObject trunk = input.getAsJsonObject("trunk_placer");
            JsonObject foliage = input.getAsJsonObject("foliage_placer");
            return new Tree(PROVIDER.decode(ops, input.get("trunk_provider")), PROVIDER.decode(ops, input.get("foliage_provider")),
                    trunk.get("base_height").getAsInt(), trunk.get("height_rand_a").getAsInt(), trunk.get("height_rand_b").getAsInt(),
                    foliage.get("radius").getAsInt(), foliage.get("height").getAsInt());
        });

        @Override
        public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
            // The game also sets dirt under the trunk and keeps the config's minimum size and
            // decorators. This stub draws only the trunk and a square blob.
            int height = baseHeight + random.nextInt(randA + 1) + random.nextInt(randB + 1);
            for (int y = 1; y < height; y++) {
                if (!level.getBlockState(origin.above(y)).canBeReplaced()) return false;
            }
            for (int y = 0; y < height; y++) {
                level.setBlock(origin.above(y), trunk, Block.UPDATE_CLIENTS);
            }
            BlockPos top = origin.above(height - 1);
            for (int y = 1 - foliageHeight; y <= 1; y++) {
                int layer = y == 1 ? radius - 1 : radius;
                for (int dx = -layer; dx <= layer; dx++) {
                    for (int dz = -layer; dz <= layer; dz++) {
                        if (Math.abs(dx) != layer || Math.abs(dz) != layer || layer == 0) setIfFree(level, top.offset(dx, y, dz), foliage);
                    }
                }
            }
            return true;
        }

        @Override
        public MapCodec<Tree> codec() {
            return CODEC;
        }
    }
}
