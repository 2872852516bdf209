// Stand-in for Minecraft's StructurePiece: the real game is not available here.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.storage.loot.LootTable;
import org.jspecify.annotations.Nullable;

/** One part of a structure: a box it builds in, built chunk by chunk by {@link #postProcess}. */
public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    /** Loads the piece's box and depth saved by {@link #createTag}. */
    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.getIntOr("GD", 0), new BoundingBox(
                tag.getIntOr("BBMinX", 0), tag.getIntOr("BBMinY", 0), tag.getIntOr("BBMinZ", 0),
                tag.getIntOr("BBMaxX", 0), tag.getIntOr("BBMaxY", 0), tag.getIntOr("BBMaxZ", 0)));
    }

    /** Saves the piece: its box, depth and its own data. */
    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("GD", genDepth);
        tag.putInt("BBMinX", boundingBox.minX());
        tag.putInt("BBMinY", boundingBox.minY());
        tag.putInt("BBMinZ", boundingBox.minZ());
        tag.putInt("BBMaxX", boundingBox.maxX());
        tag.putInt("BBMaxY", boundingBox.maxY());
        tag.putInt("BBMaxZ", boundingBox.maxZ());
        addAdditionalSaveData(context, tag);
        return tag;
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    /** Builds the part of the piece inside {@code chunkBB}. */
    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos);

    public StructurePieceType getType() {
        return type;
    }

    public int getGenDepth() {
        return genDepth;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void move(int dx, int dy, int dz) {
        boundingBox.move(dx, dy, dz);
    }

    /** Places a chest (the given state, or a plain chest) with the loot table, if inside the chunk's box. */
    protected boolean createChest(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, BlockPos pos,
            ResourceKey<LootTable> lootTable, @Nullable BlockState state) {
        if (!chunkBB.isInside(pos) || level.getBlockState(pos).is(Blocks.CHEST)) {
            return false;
        }
        level.setBlock(pos, state == null ? Blocks.CHEST.defaultBlockState() : state, 2);
        RandomizableContainer.setBlockEntityLootTable(level, random, pos, lootTable);
        return true;
    }
}
