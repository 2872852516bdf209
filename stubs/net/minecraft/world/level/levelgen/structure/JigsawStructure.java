// Stand-in for Minecraft's JigsawStructure: the real game is not available here.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * The plain stand-in entry of each vanilla structure that the data names (a village, a mineshaft...): one
 * pool piece, a 5-block box, at the chunk's middle on the surface.
 */
public class JigsawStructure extends Structure {
    public static final MapCodec<JigsawStructure> CODEC = simpleCodec(JigsawStructure::new);
    public static final StructureType<JigsawStructure> TYPE = () -> CODEC;
    public static final StructurePieceType POOL_PIECE = (context, tag) -> new PoolElementStructurePiece(JigsawStructure.POOL_PIECE,
            new BoundingBox(tag.getIntOr("BBMinX", 0), tag.getIntOr("BBMinY", 0), tag.getIntOr("BBMinZ", 0),
                    tag.getIntOr("BBMaxX", 0), tag.getIntOr("BBMaxY", 0), tag.getIntOr("BBMaxZ", 0)));

    public JigsawStructure(StructureSettings settings) {
        super(settings);
    }

    /** A structure of the plain kind that may stand in any biome. */
    public static JigsawStructure plain() {
        return new JigsawStructure(new StructureSettings(HolderSet.direct()));
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        int x = context.chunkPos().getMiddleBlockX();
        int z = context.chunkPos().getMiddleBlockZ();
        int y = context.chunkGenerator().getFirstOccupiedHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG,
                context.heightAccessor(), context.randomState());
        BlockPos base = new BlockPos(x, y, z);
        return Optional.of(new GenerationStub(base, builder -> builder.addPiece(new PoolElementStructurePiece(POOL_PIECE,
                new BoundingBox(x - 2, y, z - 2, x + 2, y + 4, z + 2)))));
    }

    @Override
    public StructureType<?> type() {
        return TYPE;
    }
}
