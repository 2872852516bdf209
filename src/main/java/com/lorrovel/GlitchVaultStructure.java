/*
 * Picks where a glitch vault may generate, only when the chunk generator uses a VoidBiomeSource.
 * The pieces from GlitchVaultPiece.layout are centred on the chunk, then a list of nearby offsets
 * is scanned for one where the sky island noise leaves room for every piece. The first offset that
 * fits fixes the floor height, all pieces are moved there, and the start position is the first
 * piece's centre at that floor.
 */
package com.lorrovel;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class GlitchVaultStructure extends Structure {
    public static final MapCodec<GlitchVaultStructure> CODEC = simpleCodec(GlitchVaultStructure::new);

    /**
     * Range for the random wanted floor height; the final floor is this value clamped into the
     * room an island leaves.
     */
    private static final int LOWEST_FLOOR = -40;
    private static final int HIGHEST_FLOOR = 10;

    // Rock kept over the roof and under the floor
    private static final int COVER = 8;
    private static final int UNDER = 4;

    /**
     * Tried in order, so the chunk's own spot comes first, then steps of 32 and 64 blocks outward;
     * the first offset that fits wins.
     */
    private static final int[][] NEARBY = {{0, 0}, {32, 0}, {-32, 0}, {0, 32}, {0, -32},
            {32, 32}, {-32, -32}, {32, -32}, {-32, 32}, {64, 0}, {-64, 0}, {0, 64}, {0, -64}};

    public GlitchVaultStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<Structure.GenerationStub> findGenerationPoint(
            Structure.GenerationContext context) {
        if (!(context.chunkGenerator().getBiomeSource() instanceof VoidBiomeSource)) {
            return Optional.empty();
        }

        var random = context.random();
        var chunk = context.chunkPos();
        var pieces = GlitchVaultPiece.layout(random, chunk.getMiddleBlockX(), chunk.getMiddleBlockZ());
        int wanted = Mth.randomBetweenInclusive(random, LOWEST_FLOOR, HIGHEST_FLOOR);
        var noises = SkyIslands.noises(context.randomState());

        // The same pieces and wanted height are tested at each offset; only the winning offset is
        // applied to the pieces.
        for (int[] nearby : NEARBY) {
            var floor = floorInIsland(noises, pieces, nearby[0], nearby[1], wanted);

            if (floor.isPresent()) {
                for (var piece : pieces) {
                    piece.move(nearby[0], floor.getAsInt(), nearby[1]);
                }

                // The first piece counts as the hall, so its centre sets the start's x and z.
                var hall = pieces.getFirst().getBoundingBox().getCenter();
                return Optional.of(new Structure.GenerationStub(
                        new BlockPos(hall.getX(), floor.getAsInt(), hall.getZ()),
                        builder -> pieces.forEach(builder::addPiece)));
            }
        }

        return Optional.empty();
    }

    // Finds a floor height in the first island layer that holds every piece, with rock under the
    // floor and over the roof, kept as close to the wanted height as possible
    private static OptionalInt floorInIsland(SkyIslands.Noises noises, List<GlitchVaultPiece> pieces,
            int moveX, int moveZ, int wanted) {
        var column = new SkyIslands.Column();

        // Layers are tried in order, and the first layer that fits is used, even if a later one is
        // closer to the wanted height.
        for (int layer = 0; layer < SkyIslands.LAYERS.length; layer++) {
            float lowest = Float.NEGATIVE_INFINITY;
            float highest = Float.POSITIVE_INFINITY;
            boolean fits = true;

            for (var piece : pieces) {
                var box = piece.getBoundingBox();
                // The four corners and the middle of the piece
                int[][] points = {{box.minX(), box.minZ()}, {box.maxX(), box.minZ()},
                        {box.minX(), box.maxZ()}, {box.maxX(), box.maxZ()},
                        {(box.minX() + box.maxX()) / 2, (box.minZ() + box.maxZ()) / 2}};

                for (int[] point : points) {
                    // One Column is reused for every sample, so its values only hold for the
                    // current point.
                    SkyIslands.sample(noises, point[0] + moveX, point[1] + moveZ, column);

                    // A single corner or middle point with no island in this layer rules out the
                    // whole layer.
                    if (!column.hasIsland(layer)) {
                        fits = false;
                        break;
                    }

                    // Across all points, the floor must sit at least UNDER above the highest
                    // island bottom and leave COVER plus the hall under the lowest island top;
                    // with a bottom of 20 and a top of 60, the range is 24 to 52 minus
                    // HALL_HEIGHT.
                    lowest = Math.max(lowest, column.bottom[layer] + UNDER);
                    highest = Math.min(highest, column.top[layer] - COVER - GlitchVaultPiece.HALL_HEIGHT);
                }

                if (!fits) {
                    break;
                }
            }

            if (fits && lowest <= highest) {
                // The float bounds are rounded inward, then the wanted height is pulled into them;
                // a wanted -40 with bounds 24 to 40 gives 24.
                return OptionalInt.of(Mth.clamp(wanted, Mth.ceil(lowest), Mth.floor(highest)));
            }
        }

        return OptionalInt.empty();
    }

    @Override
    public StructureType<?> type() {
        return ModWorldgen.GLITCH_VAULT;
    }
}
