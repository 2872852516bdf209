package com.lorrovel;

import java.util.SplittableRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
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

/**
 * The boss arena: a patterned blackstone floor inside a gated ring wall with
 * battlements, a ragged apron around it, and two rings of leaning spikes.
 * Loose ground under the arena is filled with blackstone and the space above
 * it is cleared.
 */
public class BossArenaPiece extends StructurePiece {

    private static final BlockState BLACKSTONE = Blocks.BLACKSTONE.defaultBlockState();
    private static final BlockState GILDED = Blocks.GILDED_BLACKSTONE.defaultBlockState();
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();

    // radii from the centre column
    static final float FLOOR = 18.5f;
    /**
     * The wall fills 18.5 < d <= 20.5, two blocks thick. BossArenaStructure also samples the
     * ground at this radius.
     */
    static final float WALL_OUTSIDE = 20.5f;
    private static final float APRON = 26.5f;
    /**
     * The random factor is in [0, 1), so the apron's edge falls between 26.5 and 29.5 blocks.
     */
    private static final float APRON_RAGGED = 3f;
    private static final int WALL_HEIGHT = 5;
    // an opening to the four points
    private static final int GATE_HALF_WIDTH = 1;
    private static final int GATE_HEIGHT = 3;
    // merlons around the wall
    private static final int BATTLEMENTS = 24;
    private static final int CLEAR_HEIGHT = 16;
    // how far loose ground under the arena is filled with stone
    private static final int FOUNDATION_DEPTH = 40;
    private static final float LOOSE_GOLD = 0.05f;

    // tall spikes outside the wall, leaning outward
    private static final SpikeRing OUTER_SPIKES =
            new SpikeRing(12, 24f, 15f, 14, 17, 9, 11, 2.2f, 1.6f, 0.20f, 0);
    // shorter spikes on the floor, leaning inward
    private static final SpikeRing INNER_SPIKES =
            new SpikeRing(8, 15.5f, 22.5f, 7, 9, 5, 6, 1.6f, 1.2f, -0.25f, 1);
    /**
     * The array index is the ring number mixed into each spike's seed. Reordering it changes every
     * spike still to be generated.
     */
    private static final SpikeRing[] SPIKE_RINGS = {OUTER_SPIKES, INNER_SPIKES};

    /** How far anything of the arena reaches from the centre (horizontally). */
    private static final int REACH = 31;
    /** Lowest to highest block the bounding box must cover. */
    private static final int HEIGHT = 18;

    private final BlockPos centre;
    private final long seed;

    public BossArenaPiece(RandomSource random, BlockPos centre) {
        super(ModWorldgen.BOSS_ARENA_PIECE, 0, new BoundingBox(
                centre.getX() - REACH, centre.getY(), centre.getZ() - REACH,
                centre.getX() + REACH, centre.getY() + HEIGHT, centre.getZ() + REACH));
        this.centre = centre;
        // Every chunk draws its part of the arena in a separate postProcess call. All randomness
        // comes from this one saved seed and the position, not from postProcess's own random, so
        // edges, flecks and spikes line up across chunk borders.
        this.seed = random.nextLong();
    }

    /**
     * A tag without these keys loads with centre 0, 0, 0 and seed 0.
     */
    public BossArenaPiece(CompoundTag tag) {
        super(ModWorldgen.BOSS_ARENA_PIECE, tag);
        this.centre = new BlockPos(
                tag.getIntOr("CentreX", 0),
                tag.getIntOr("CentreY", 0),
                tag.getIntOr("CentreZ", 0));
        this.seed = tag.getLongOr("Seed", 0);
    }

    /** The arena's centre, at floor height. */
    public BlockPos centre() {
        return this.centre;
    }

    /**
     * The keys must match those read by the loading constructor.
     */
    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("CentreX", this.centre.getX());
        tag.putInt("CentreY", this.centre.getY());
        tag.putInt("CentreZ", this.centre.getZ());
        tag.putLong("Seed", this.seed);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager,
                            ChunkGenerator chunkGenerator, RandomSource random, BoundingBox chunkBB,
                            ChunkPos chunkPos, BlockPos referencePos) {
        int floor = this.centre.getY();
        // as far as the apron's ragged edge can reach
        int radius = Mth.ceil(APRON + APRON_RAGGED);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // The loop is clamped to both this chunk's box and the arena's radius, so each call visits
        // only its own columns.
        for (int x = Math.max(chunkBB.minX(), this.centre.getX() - radius);
             x <= Math.min(chunkBB.maxX(), this.centre.getX() + radius); x++) {
            for (int z = Math.max(chunkBB.minZ(), this.centre.getZ() - radius);
                 z <= Math.min(chunkBB.maxZ(), this.centre.getZ() + radius); z++) {
                int dx = x - this.centre.getX();
                int dz = z - this.centre.getZ();
                float d = Mth.sqrt(dx * dx + dz * dz);
                // This hashes y = floor - 1 rather than floor, so the ragged edge doesn't follow
                // the same hash as the apron's gilt flecks.
                if (d > APRON + APRON_RAGGED * random(x, floor - 1, z)) {
                    continue; // past the ragged edge
                }
                // fill loose ground under the column
                fillDown(level, chunkBB, cursor.set(x, floor - 1, z));
                int topY;
                if (d <= FLOOR) {
                    set(level, chunkBB, cursor.set(x, floor, z), floorBlock(dx, dz, d, x, z));
                    topY = floor;
                } else if (d <= WALL_OUTSIDE) {
                    topY = buildWall(level, chunkBB, cursor, x, z, dx, dz, d, floor);
                } else {
                    // the apron
                    set(level, chunkBB, cursor.set(x, floor, z), plain(x, floor, z));
                    topY = floor;
                }
                // clear the space above
                for (int y = topY + 1; y <= floor + CLEAR_HEIGHT; y++) {
                    set(level, chunkBB, cursor.set(x, y, z), AIR);
                }
            }
        }

        // Spikes go in after the columns, so they overwrite the floor, the apron and the cleared
        // air. Every chunk walks all spikes, and set() drops the blocks outside it.
        for (int ring = 0; ring < SPIKE_RINGS.length; ring++) {
            SpikeRing spikes = SPIKE_RINGS[ring];
            for (int i = 0; i < spikes.count; i++) {
                buildSpike(level, chunkBB, cursor, spikes, ring, i, floor);
            }
        }
    }

    /**
     * Example: d <= 1.5 is the centre mark, 4.5-5.5 and 11.5-12.5 are the rings. In between,
     * spokes run along the axes and the diagonals.
     */
    private BlockState floorBlock(int dx, int dz, float d, int x, int z) {
        // a gilded pattern: a centre mark, two rings and eight spokes between them
        boolean sign = d <= 1.5f
                || (d > 4.5f && d <= 5.5f) || (d > 11.5f && d <= 12.5f)
                || (d > 5.5f && d <= 11.5f && (dx == 0 || dz == 0 || Math.abs(dx) == Math.abs(dz)));
        return sign ? GILDED : plain(x, this.centre.getY(), z);
    }

    /** Builds one segment of the ring wall and returns its final top height. */
    private int buildWall(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos cursor,
                          int x, int z, int dx, int dz, float d, int floor) {
        // an opening to the four points
        boolean gate = Math.abs(dx) <= GATE_HALF_WIDTH || Math.abs(dz) <= GATE_HALF_WIDTH;
        set(level, chunkBB, cursor.set(x, floor, z), gate ? GILDED : BLACKSTONE);
        // Wall layers 1 to 4: a gate is air for 1-3 and gilded at 4. Elsewhere it's plain stone.
        for (int y = 1; y < WALL_HEIGHT; y++) {
            BlockState block;
            if (gate && y <= GATE_HEIGHT) {
                block = AIR;
            } else if (gate && y == GATE_HEIGHT + 1) {
                block = GILDED;
            } else {
                // plain stone with stray gilding
                block = plain(x, floor + y, z);
            }
            set(level, chunkBB, cursor.set(x, floor + y, z), block);
        }
        // the lintel of the gates, and the wall's walkway, gilded
        set(level, chunkBB, cursor.set(x, floor + WALL_HEIGHT, z), GILDED);

        // atan2 gives -pi..pi, so the slice value runs 0..48. Even slices get merlons, 24 in all.
        // Example: angle 0 gives 24, which is even.
        float angle = (float) Math.atan2(dz, dx);
        float slice = (angle / Mth.TWO_PI + 0.5f) * BATTLEMENTS * 2f;
        // merlons on the outer edge of the wall, in every other slice of the circle
        boolean merlon = d > WALL_OUTSIDE - 1f && Mth.floor(slice) % 2 == 0;
        if (merlon) {
            set(level, chunkBB, cursor.set(x, floor + WALL_HEIGHT + 1, z), BLACKSTONE);
            // The returned top keeps the clearing loop from erasing the merlon.
            return floor + WALL_HEIGHT + 1;
        }
        return floor + WALL_HEIGHT;
    }

    private void buildSpike(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos cursor,
                            SpikeRing spikes, int ringIndex, int index, int floor) {
        // Depends only on the seed, ring and index, so every chunk rebuilds the same spike.
        // Distinct per spike while index < 1000.
        SplittableRandom random = new SplittableRandom(this.seed + ringIndex * 1000L + index);
        // Even indices are tall and odd ones short, so each ring alternates.
        boolean tall = index % 2 == 0;
        // Both bounds are inclusive, e.g. 14..17 for tall outer spikes.
        int length = tall
                ? spikes.tallMin + random.nextInt(spikes.tallMax - spikes.tallMin + 1)
                : spikes.shortMin + random.nextInt(spikes.shortMax - spikes.shortMin + 1);
        float baseRadius = tall ? spikes.tallBase : spikes.shortBase;
        // In degrees: the outer ring sits at 15 + 30i, the inner at 22.5 + 45i.
        float angle = (spikes.firstAngle + index * 360f / spikes.count) * Mth.DEG_TO_RAD;
        float nx = Mth.cos(angle);
        float nz = Mth.sin(angle);
        // the spike's foot on its ring
        float baseX = this.centre.getX() + 0.5f + nx * spikes.radius;
        float baseZ = this.centre.getZ() + 0.5f + nz * spikes.radius;
        for (int layer = 0; layer < length; layer++) {
            // t never reaches 1, so the radius shrinks linearly without hitting zero. Example:
            // base 2.2 over 14 layers ends near 0.16.
            float t = (float) layer / length;
            float radius = baseRadius * (1f - t);
            // A positive lean pushes outward along the spoke and a negative one inward. Outer
            // spikes shift up to 0.2 * 16 = 3.2 blocks.
            float middleX = baseX + nx * spikes.lean * layer;
            float middleZ = baseZ + nz * spikes.lean * layer;
            int y = floor + spikes.startHeight + layer;
            if (radius < 0.75f) {
                // the tip: a single block
                spikeBlock(level, chunkBB, cursor.set(Mth.floor(middleX), y, Mth.floor(middleZ)), layer == 0);
            } else {
                // a disc of every block within the radius
                for (int bx = Mth.floor(middleX - radius);
                     bx <= Mth.floor(middleX + radius); bx++) {
                    for (int bz = Mth.floor(middleZ - radius);
                         bz <= Mth.floor(middleZ + radius); bz++) {
                        // Tests each block's centre against the disc.
                        float ox = bx + 0.5f - middleX;
                        float oz = bz + 0.5f - middleZ;
                        if (Mth.square(ox) + Mth.square(oz) <= radius * radius) {
                            spikeBlock(level, chunkBB, cursor.set(bx, y, bz), layer == 0);
                        }
                    }
                }
            }
        }
    }

    /** A spike block; on the bottom layer the ground below is filled too. */
    private void spikeBlock(WorldGenLevel level, BoundingBox chunkBB,
                            BlockPos.MutableBlockPos pos, boolean foot) {
        set(level, chunkBB, pos, BLACKSTONE);
        if (foot) {
            // This moves the caller's cursor. Callers always reset it with set() before the next
            // use.
            fillDown(level, chunkBB, pos.move(0, -1, 0));
        }
    }

    /** Rough stone: mostly black, gilt in flecks by a position hash. */
    private BlockState plain(int x, int y, int z) {
        // About one block in 20 comes out gilded.
        return random(x, y, z) < LOOSE_GOLD ? GILDED : BLACKSTONE;
    }

    private float random(int x, int y, int z) {
        long h = this.seed ^ x * -7046029254386353131L ^ y * -4417276706812531889L
                ^ z * 1609587929392839161L;
        h = (h ^ (h >>> 31)) * -4658895280553007687L;
        h ^= h >>> 29;
        // The top 24 bits over 2^24 give a float in [0, 1), exactly representable.
        return (h >>> 40) / 16777216f;
    }

    /**
     * Replaces loose blocks in this column with blackstone, going down until
     * solid ground, the depth limit, the world bottom or the chunk's edge.
     */
    private void fillDown(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos) {
        // Writes at most 40 blocks and never the world's bottom layer. It stops at the first solid
        // block.
        for (int i = 0; i < FOUNDATION_DEPTH && pos.getY() > level.getMinY() && chunkBB.isInside(pos); i++) {
            BlockState existing = level.getBlockState(pos);
            if (!isLoose(existing)) {
                return;
            }
            // UPDATE_CLIENTS sends the change without neighbour updates.
            level.setBlock(pos, BLACKSTONE, Block.UPDATE_CLIENTS);
            pos.move(0, -1, 0);
        }
    }

    private static boolean isLoose(BlockState state) {
        // Anything holding fluid counts too, including waterlogged blocks.
        return state.isAir()
                || !state.getFluidState().isEmpty()
                || state.canBeReplaced()
                || state.is(BlockTags.LEAVES)
                || state.is(BlockTags.FLOWERS);
    }

    private static void set(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, BlockState block) {
        // The only clip on writes: positions outside this chunk's box are dropped.
        if (chunkBB.isInside(pos)) {
            level.setBlock(pos, block, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * One ring of spikes: how many, how far out and at what angle they start,
     * the height ranges of tall and short ones, their base radii, the lean per
     * block of height, and how far above the floor they start.
     */
    private record SpikeRing(int count, float radius, float firstAngle, int tallMin, int tallMax,
                             int shortMin, int shortMax, float tallBase, float shortBase, float lean,
                             int startHeight) {}
}
