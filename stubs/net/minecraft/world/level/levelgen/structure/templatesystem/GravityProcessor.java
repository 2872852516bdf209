// Stand-in for Minecraft's GravityProcessor: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;

/** Moves each template block to the ground: the heightmap's height plus the offset plus its height in the template. */
public class GravityProcessor {
    private final Heightmap.Types heightmap;
    private final int offset;

    public GravityProcessor(Heightmap.Types heightmap, int offset) {
        this.heightmap = heightmap;
        this.offset = offset;
    }

    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos targetPosition,
            BlockPos referencePos, BlockPos templateRelativePos, StructureTemplate.StructureBlockInfo processedBlockInfo,
            StructurePlaceSettings settings) {
        BlockPos pos = processedBlockInfo.pos();
        int ground = level.getHeight(heightmap, pos.getX(), pos.getZ()) + offset;
        BlockPos moved = new BlockPos(pos.getX(), ground + templateRelativePos.getY(), pos.getZ());
        return new StructureTemplate.StructureBlockInfo(moved, processedBlockInfo.state(), processedBlockInfo.nbt());
    }
}
