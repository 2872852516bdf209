package com.lorrovel;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Places {@link RiftBunkerPiece} layouts underground where the terrain suits it.
 */
public class RiftBunkerStructure extends Structure {
    public static final MapCodec<RiftBunkerStructure> CODEC = simpleCodec(RiftBunkerStructure::new);

    /**
     * Blocks of terrain kept above the highest point of every piece.
     */
    private static final int COVER = 8;

    /**
     * Random extra depth the bunker may sink below the minimum cover.
     */
    private static final int EXTRA_DEPTH = 8;

    /**
     * Lowest floor offset allowed; deeper sites are rejected.
     */
    private static final int DEEPEST_FLOOR = -50;

    public RiftBunkerStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // Bunkers never generate in dimensions driven by the void or rift biome sources.
        if (context.chunkGenerator().getBiomeSource() instanceof VoidBiomeSource
                || context.chunkGenerator().getBiomeSource() instanceof RiftBiomeSource) {
            return Optional.empty();
        }

        WorldgenRandom random = context.random();
        ChunkPos chunk = context.chunkPos();
        int x = chunk.getMiddleBlockX();
        int z = chunk.getMiddleBlockZ();
        // Zero-padded, so 42 becomes "0042". It is drawn before the layout, so reordering these
        // calls changes both the code and the layout for a given seed.
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        List<RiftBunkerPiece> pieces = RiftBunkerPiece.layout(random, x, z, code);
        // The first piece is always the hub, and the entry shaft is anchored to it.
        RiftBunkerPiece hub = pieces.getFirst();

        BlockPos column = hub.shaftColumn();
        // OCEAN_FLOOR_WG ignores fluids, so this is the solid ground under any water.
        int ground = this.height(context, column.getX(), column.getZ(), Heightmap.Types.OCEAN_FLOOR_WG);
        // Reject sites where fluid covers the shaft column.
        if (this.height(context, column.getX(), column.getZ(), Heightmap.Types.WORLD_SURFACE_WG) > ground) {
            return Optional.empty();
        }

        // Sink the layout so every piece keeps COVER blocks of terrain above it.
        int floor = Integer.MAX_VALUE;
        for (RiftBunkerPiece piece : pieces) {
            BoundingBox box = piece.getBoundingBox();
            int[][] points = {
                    {box.minX(), box.minZ()}, {box.maxX(), box.maxZ()},
                    {(box.minX() + box.maxX()) / 2, (box.minZ() + box.maxZ()) / 2}
            };
            for (int[] point : points) {
                int top = this.height(context, point[0], point[1], Heightmap.Types.OCEAN_FLOOR_WG);
                // Each piece is checked at two corners and its centre. Ground at 70 with maxY 6
                // allows a floor offset of 70 - 8 - 6 = 56.
                floor = Math.min(floor, top - COVER - box.maxY());
            }
        }

        // Sinks the layout by a further 0 to 8 blocks.
        floor -= random.nextInt(EXTRA_DEPTH + 1);
        if (floor < DEEPEST_FLOOR) return Optional.empty();

        for (RiftBunkerPiece piece : pieces) {
            // The shaft is added only after this move, so it is not shifted by floor.
            piece.moveBy(0, floor, 0);
        }
        // Entry shaft from the hub up to just below the ground
        pieces.add(RiftBunkerPiece.shaft(hub, ground - 1));

        // The stub sits on the surface at the chunk centre, not over the hub.
        int surface = this.height(context, x, z, Heightmap.Types.WORLD_SURFACE_WG);
        BlockPos location = new BlockPos(x, surface, z);
        return Optional.of(new GenerationStub(location, builder -> pieces.forEach(builder::addPiece)));
    }

    /**
     * Base height of the column at {@code x}, {@code z} for the given heightmap.
     */
    private static int height(GenerationContext context, int x, int z, Heightmap.Types type) {
        return context.chunkGenerator().getBaseHeight(x, z, type, context.heightAccessor(), context.randomState());
    }

    @Override
    public StructureType<?> type() {
        return ModWorldgen.RIFT_BUNKER;
    }
}
