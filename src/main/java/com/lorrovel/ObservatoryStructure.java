package com.lorrovel;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * The observatory: an {@link ObservatoryPiece} standing on dry ground at the chunk centre
 * (in the Void, on good sky-island land), its door turned a random way.
 */
public class ObservatoryStructure extends Structure {
    public static final MapCodec<ObservatoryStructure> CODEC = simpleCodec(ObservatoryStructure::new);

    public ObservatoryStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        int x = chunk.getMiddleBlockX();
        int z = chunk.getMiddleBlockZ();
        if (context.chunkGenerator().getBiomeSource() instanceof VoidBiomeSource
                && !SkyIslands.isGoodLand(SkyIslands.noises(context.randomState()), x, z)) {
            return Optional.empty();
        }

        int floor = height(context, x, z, Heightmap.Types.OCEAN_FLOOR_WG);
        // Not under water.
        if (height(context, x, z, Heightmap.Types.WORLD_SURFACE_WG) > floor) {
            return Optional.empty();
        }

        BlockPos centre = new BlockPos(x, floor, z);
        Direction facing = Direction.from2DDataValue(context.random().nextInt(4));
        return Optional.of(new GenerationStub(centre,
                builder -> builder.addPiece(new ObservatoryPiece(context.random(), centre, facing))));
    }

    /** The top block of the column at {@code x}, {@code z} for the given heightmap. */
    private static int height(GenerationContext context, int x, int z, Heightmap.Types type) {
        return context.chunkGenerator().getFirstOccupiedHeight(x, z, type,
                context.heightAccessor(), context.randomState());
    }

    @Override
    public StructureType<?> type() {
        return ModWorldgen.OBSERVATORY;
    }
}
