package com.lorrovel;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.Vec3;

/**
 * A small ruined cobblestone shrine: a gold floor centre under a netherrack block
 * ringed by redstone torches, short cobblestone corner pillars, and a foundation
 * filled down to solid ground.
 */
public class HerobrineShrinePiece extends StructurePiece {
    /**
     * Footprint of 7 by 7 around the floor centre.
     */
    private static final int HALF = 3;
    /**
     * The fill runs from floor - 1 down to floor - 15; the box reaches floor - 16.
     */
    private static final int FOUNDATION = 16;
    private static final int CLEAR_ABOVE = 6;

    private final BlockPos floor;
    private final long seed;

    public HerobrineShrinePiece(RandomSource random, BlockPos floor) {
        // The box spans 7 x 23 x 7: 16 below the floor to 6 above.
        super(ModWorldgen.HEROBRINE_SHRINE_PIECE, 0,
                new BoundingBox(floor.getX() - HALF, floor.getY() - FOUNDATION, floor.getZ() - HALF,
                                floor.getX() + HALF, floor.getY() + CLEAR_ABOVE, floor.getZ() + HALF));
        this.floor = floor;
        // Drawn once and saved, so every chunk that places part of the shrine, now or after a
        // reload, gets the same layout.
        this.seed = random.nextLong();
    }

    public HerobrineShrinePiece(CompoundTag tag) {
        super(ModWorldgen.HEROBRINE_SHRINE_PIECE, tag);
        // Missing keys read as 0.
        this.floor = new BlockPos(tag.getIntOr("FloorX", 0), tag.getIntOr("FloorY", 0), tag.getIntOr("FloorZ", 0));
        this.seed = tag.getLongOr("Seed", 0L);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("FloorX", this.floor.getX());
        tag.putInt("FloorY", this.floor.getY());
        tag.putInt("FloorZ", this.floor.getZ());
        tag.putLong("Seed", this.seed);
    }

    /** Position of the netherrack block at the shrine's centre. */
    public BlockPos netherrack() {
        return this.floor.above();
    }

    // A per-block hash, so the layout stays the same across chunk borders.
    private long noise(int x, int y, int z) {
        return RiftRealms.mix(this.seed, BlockPos.asLong(x, y, z), 23070L);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos referencePos) {
        BlockState air = Blocks.AIR.defaultBlockState();
        // Fill the foundation down to solid ground, clear the space above, lay the
        // floor and raise short pillars in the corners.
        for (int dx = -HALF; dx <= HALF; dx++) {
            for (int dz = -HALF; dz <= HALF; dz++) {
                int x = this.floor.getX() + dx;
                int z = this.floor.getZ() + dz;
                // Only x and z decide here; the whole column, foundation to clearance, is written
                // by the chunk holding its floor cell.
                if (!chunkBox.isInside(x, this.floor.getY(), z)) {
                    continue;
                }
                // Stops at the first solid, fluid-free block; waterlogged blocks are filled over.
                for (int y = this.floor.getY() - 1; y > this.floor.getY() - FOUNDATION; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.isSolid() && state.getFluidState().isEmpty()) {
                        break;
                    }
                    // About one foundation block in three is mossy.
                    level.setBlock(pos, Math.floorMod(this.noise(x, y, z), 3) == 0
                                    ? Blocks.MOSSY_COBBLESTONE.defaultBlockState()
                                    : Blocks.COBBLESTONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                // This also clears where the netherrack and torches go, so the core must be placed
                // after it.
                for (int y = this.floor.getY() + 1; y <= this.floor.getY() + CLEAR_ABOVE; y++) {
                    level.setBlock(new BlockPos(x, y, z), air, Block.UPDATE_CLIENTS);
                }
                level.setBlock(new BlockPos(x, this.floor.getY(), z), this.floorBlock(dx, dz), Block.UPDATE_CLIENTS);
                if (Math.abs(dx) == HALF && Math.abs(dz) == HALF) {
                    // Corner pillars are 1 to 3 blocks tall; y = 0 in the hash keeps the height
                    // independent of the floor level.
                    int height = 1 + Math.floorMod(this.noise(x, 0, z), 3);
                    for (int y = 1; y <= height; y++) {
                        level.setBlock(new BlockPos(x, this.floor.getY() + y, z),
                                Math.floorMod(this.noise(x, y, z), 2) == 0
                                        ? Blocks.MOSSY_COBBLESTONE.defaultBlockState()
                                        : Blocks.COBBLESTONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        // The core: gold floor, netherrack and torches, placed only within this chunk.
        for (Placed placed : core(this.floor)) {
            // Each core block is checked on its own, since the core can straddle a chunk border.
            if (chunkBox.isInside(placed.pos())) {
                level.setBlock(placed.pos(), placed.state(), Block.UPDATE_CLIENTS);
            }
        }
    }

    // Gold under the centre; elsewhere mostly mossy or plain cobblestone, with the
    // odd grass block on the rim.
    private BlockState floorBlock(int dx, int dz) {
        if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1) {
            return Blocks.GOLD_BLOCK.defaultBlockState();
        }
        long noise = this.noise(this.floor.getX() + dx, this.floor.getY(), this.floor.getZ() + dz);
        // Rolls 0 to 4 give mossy cobblestone; a 9 gives grass on the rim only, so about a tenth
        // of rim cells.
        int roll = Math.floorMod(noise, 10);
        if (roll < 5) {
            return Blocks.MOSSY_COBBLESTONE.defaultBlockState();
        }
        if (roll == 9 && (Math.abs(dx) == HALF || Math.abs(dz) == HALF)) {
            return Blocks.GRASS_BLOCK.defaultBlockState();
        }
        return Blocks.COBBLESTONE.defaultBlockState();
    }

    private record Placed(BlockPos pos, BlockState state) {
    }

    // The gold floor centre, the netherrack and its four torches, as placed and as repaired.
    private static Placed[] core(BlockPos floor) {
        BlockPos top = floor.above();
        // Nine gold blocks, the netherrack and four torches.
        Placed[] blocks = new Placed[14];
        int i = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                blocks[i++] = new Placed(floor.offset(dx, 0, dz), Blocks.GOLD_BLOCK.defaultBlockState());
            }
        }
        blocks[i++] = new Placed(top, Blocks.NETHERRACK.defaultBlockState());
        blocks[i++] = new Placed(top.north(), Blocks.REDSTONE_TORCH.defaultBlockState());
        blocks[i++] = new Placed(top.south(), Blocks.REDSTONE_TORCH.defaultBlockState());
        blocks[i++] = new Placed(top.east(), Blocks.REDSTONE_TORCH.defaultBlockState());
        blocks[i] = new Placed(top.west(), Blocks.REDSTONE_TORCH.defaultBlockState());
        return blocks;
    }

    /**
     * Restores any core block of the shrine that is missing or of the wrong kind,
     * unless the player can see the netherrack.
     *
     * @param netherrack the netherrack position of the shrine
     */
    public static void repair(ServerLevel level, BlockPos netherrack, ServerPlayer player) {
        // A 70 degree half-angle, much wider than the watcher's, so repairs wait until the
        // netherrack is well off to the side or blocked.
        if (HerobrineEntity.seenBy(player, Vec3.atCenterOf(netherrack), 70.0f)) {
            return; // only repair out of sight
        }
        for (Placed placed : core(netherrack.below())) {
            BlockState state = level.getBlockState(placed.pos());
            // Only the block kind is compared; the right block in another state is left.
            if (!state.is(placed.state().getBlock())) {
                // Unlike generation, this also sends neighbour updates.
                level.setBlockAndUpdate(placed.pos(), placed.state());
            }
        }
    }
}
