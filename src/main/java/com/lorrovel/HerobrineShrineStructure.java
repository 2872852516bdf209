package com.lorrovel;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * The Herobrine Shrine: a {@link HerobrineShrinePiece} placed on the
 * nearest dry, flat ground found by walking outward from the chunk
 * center in 8-block rings, up to 64 blocks away.
 */
public class HerobrineShrineStructure extends Structure {
    public static final MapCodec<HerobrineShrineStructure> CODEC
            = simpleCodec(HerobrineShrineStructure::new);

    /// How far from the chunk center is worth walking for dry land.
    private static final int SEARCH = 64;

    /// Largest height difference allowed between the sampled ground points.
    private static final int MAX_BUMPINESS = 2;

    public HerobrineShrineStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        int x = chunk.getMiddleBlockX();
        int z = chunk.getMiddleBlockZ();
        int seaLevel = context.chunkGenerator().getSeaLevel();
        BlockPos origin = null;

        // Rings are square borders at radius 0, 8, ..., 64, tried nearest first. Radius 0 is just
        // the chunk center, and the first dry flat point found ends the search.
        outer:
        for (int radius = 0; radius <= SEARCH; radius += 8) {
            for (int dx = -radius; dx <= radius; dx += 8) {
                for (int dz = -radius; dz <= radius; dz += 8) {
                    // Skips points inside the ring, which were already tried at a smaller radius.
                    // At radius 16 this cuts the 5x5 grid to its 16 border points.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;

                    BlockPos point = dryFlat(context, x + dx, z + dz, seaLevel);
                    if (point != null) {
                        origin = point;
                        break outer;
                    }
                }
            }
        }

        // No dry flat ground this close: fall back to the surface at the
        // chunk center, never below sea level.
        if (origin == null) {
            origin = new BlockPos(x, Math.max(
                    height(context, x, z, Heightmap.Types.OCEAN_FLOOR_WG), seaLevel), z);
        }

        // An effectively final copy, since origin is reassigned above and the lambda cannot
        // capture it.
        BlockPos placed = origin;
        return Optional.of(new GenerationStub(placed,
                builder -> builder.addPiece(new HerobrineShrinePiece(context.random(), placed))));
    }

    /**
     * Samples a 3x3 grid, 3 blocks apart, around (x, z). Returns the block
     * just below the ground at the center if every sample is dry (no water
     * above it, not below sea level) and the samples differ by at most
     * {@link #MAX_BUMPINESS}; otherwise null.
     */
    private static BlockPos dryFlat(GenerationContext context, int x, int z, int seaLevel) {
        // Extreme starting values so the first sample sets both bounds.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;

        for (int dx = -3; dx <= 3; dx += 3) {
            for (int dz = -3; dz <= 3; dz += 3) {
                int floor = height(context, x + dx, z + dz, Heightmap.Types.OCEAN_FLOOR_WG);
                // Any gap between the two heightmaps means water or other non-solid blocks lie
                // over the ground at this sample. One failing sample rejects the whole spot.
                if (height(context, x + dx, z + dz, Heightmap.Types.WORLD_SURFACE_WG) > floor
                        || floor < seaLevel) {
                    return null;
                }

                min = Math.min(min, floor);
                max = Math.max(max, floor);
            }
        }

        // For example, sample floors from 64 to 66 pass, while 64 to 67 fail.
        if (max - min > MAX_BUMPINESS) return null;

        return new BlockPos(x, height(context, x, z, Heightmap.Types.OCEAN_FLOOR_WG) - 1, z);
    }

    private static int height(GenerationContext context, int x, int z, Heightmap.Types type) {
        return context.chunkGenerator().getFirstOccupiedHeight(
                x, z, type, context.heightAccessor(), context.randomState());
    }

    @Override
    public StructureType<?> type() {
        return ModWorldgen.HEROBRINE_SHRINE;
    }
}
