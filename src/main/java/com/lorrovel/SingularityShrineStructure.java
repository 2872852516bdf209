/*
 * Tests one candidate site per chunk, at its centre column, and rejects it unless the world uses
 * the Void biome source, the column is good sky-island land, and the biome at ground level is the
 * void marsh or the ridged forest. That biome picks the Style handed to the piece, so one search
 * yields two looks. The facing and the piece's own randomness both draw on the context's random.
 */
package com.lorrovel;

import com.mojang.serialization.MapCodec;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * The Singularity Shrine: a {@link SingularityShrinePiece} on good sky-island land in the Void,
 * built in the {@link Style} of the biome it stands in, its mouth turned a random way.
 */
public class SingularityShrineStructure extends Structure {
    /**
     * simpleCodec reads only the shared structure settings; the structure has no config fields of
     * its own.
     */
    public static final MapCodec<SingularityShrineStructure> CODEC = simpleCodec(SingularityShrineStructure::new);

    /** The look of a shrine: blackstone in the ridged forest, mud in the void marsh. */
    public enum Style implements StringRepresentable {
        RIDGED,
        MARSH;

        @Override
        public String getSerializedName() {
            // The serialized names are the lowercase constant names, "ridged" and "marsh", so
            // renaming a constant changes its name in data; Locale.ROOT keeps the lowercasing the
            // same whatever the system locale.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public SingularityShrineStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // Checked first, so outside the Void the sky-island noise is never built.
        if (!(context.chunkGenerator().getBiomeSource() instanceof VoidBiomeSource)) {
            return Optional.empty();
        }
        ChunkPos chunk = context.chunkPos();
        int x = chunk.getMiddleBlockX();
        int z = chunk.getMiddleBlockZ();
        if (!SkyIslands.isGoodLand(SkyIslands.noises(context.randomState()), x, z)) {
            return Optional.empty();
        }

        // The ground height at the centre column, which sets both the base of the piece and the
        // height at which the biome is sampled.
        int floor = context.chunkGenerator().getFirstOccupiedHeight(x, z, Heightmap.Types.OCEAN_FLOOR_WG,
                context.heightAccessor(), context.randomState());
        // QuartPos.fromBlock turns block coordinates into biome cells of 4 blocks, so block x 40
        // samples cell 10.
        Holder<Biome> biome = context.biomeResolver().getNoiseBiome(
                QuartPos.fromBlock(x), QuartPos.fromBlock(floor), QuartPos.fromBlock(z));
        Style style;
        if (biome.is(VoidMarsh.BIOME)) {
            style = Style.MARSH;
        } else if (biome.is(RidgedForest.BIOME)) {
            style = Style.RIDGED;
        } else {
            // Good land in any other biome gets no shrine.
            return Optional.empty();
        }

        BlockPos centre = new BlockPos(x, floor, z);
        // A random value from 0 to 3 picks one of the four horizontal directions.
        Direction facing = Direction.from2DDataValue(context.random().nextInt(4));
        return Optional.of(new GenerationStub(centre,
                builder -> builder.addPiece(new SingularityShrinePiece(style, context.random(), centre, facing))));
    }

    @Override
    public StructureType<?> type() {
        return ModWorldgen.SINGULARITY_SHRINE;
    }
}
