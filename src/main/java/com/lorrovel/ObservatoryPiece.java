package com.lorrovel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CopperBulbBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SpeleothemBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SpeleothemThickness;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * The observatory tower: a deepslate tower with a ground floor, a second floor, a tall hall
 * climbed by ledges along the wall, and a glass-domed room at the top holding a ring of planet
 * blocks round a star seal, plus a copper telescope.
 *
 * <p>Layout, Y above base:
 * <ol>
 * <li><b>Ground floor (0):</b> a trapped chest, a stair up to the second floor, bookshelves, a
 * cartography table and a lectern.</li>
 * <li><b>Second floor (6):</b> another trapped chest, a patch of crumbling tiles and the ladder up
 * to the hall.</li>
 * <li><b>The hall (12-44):</b> a dripstone floor, ledges spiralling up the wall to the dome room,
 * and amethyst clusters on the wall.</li>
 * <li><b>The dome room (44):</b> the planet ring, the star seal and the telescope under the glass
 * dome.</li>
 * </ol>
 */
public class ObservatoryPiece extends StructurePiece {
    /** Distance from the centre column to the outer wall. */
    static final int HALF = 7;

    private static final int SECOND_FLOOR = 6;
    private static final int HALL_FLOOR = 12;
    private static final int DOME_FLOOR = 44;
    private static final int WALL_TOP = 46;
    private static final int DOME_CENTRE = 45;
    // The sky dome's radius, measured from DOME_CENTRE.
    private static final float DOME_RADIUS = 7.6F;
    // Height of the top of the piece.
    private static final int TOP = 54;
    // The most blocks the foundation fills down below a column.
    private static final int FOUNDATION_DEPTH = 24;

    // Height of the highest climbing ledge.
    private static final int TOP_LEDGE = 42;
    // Height between one climbing ledge and the next.
    private static final int LEDGE_RISE = 2;
    // Radius of the planet ring in the dome room.
    private static final float RING_RADIUS = 3.2F;

    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    private static final BlockState BRICKS = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
    private static final BlockState CRACKED_BRICKS = Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState();
    private static final BlockState TILES = Blocks.DEEPSLATE_TILES.defaultBlockState();
    private static final BlockState POLISHED = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
    private static final BlockState CHISELED = Blocks.CHISELED_DEEPSLATE.defaultBlockState();
    private static final BlockState COBBLED = Blocks.COBBLED_DEEPSLATE.defaultBlockState();
    private static final BlockState AMETHYST = Blocks.AMETHYST_BLOCK.defaultBlockState();
    private static final BlockState TINTED_GLASS = Blocks.TINTED_GLASS.defaultBlockState();

    private static final BlockState COPPER = Blocks.CUT_COPPER.waxed().exposed().defaultBlockState();
    private static final BlockState COPPER_GRATE = Blocks.COPPER_GRATE.waxed().exposed().defaultBlockState();
    private static final BlockState COPPER_BULB = Blocks.COPPER_BULB.waxed().unaffected()
            .defaultBlockState()
            .setValue(CopperBulbBlock.LIT, true);
    private static final BlockState LANTERN = Blocks.COPPER_LANTERN.waxed().unaffected()
            .defaultBlockState()
            .setValue(LanternBlock.HANGING, true);
    private static final BlockState BOOKSHELF = Blocks.BOOKSHELF.defaultBlockState();
    private static final BlockState PLAIN_RING_BLOCK = POLISHED;
    private static final BlockState HOLE = Blocks.CONCRETE.black().defaultBlockState();
    private static final BlockState HOLE_RIM = Blocks.DYED_TERRACOTTA.yellow().defaultBlockState();
    private static final BlockState HOLE_DISK = Blocks.DYED_TERRACOTTA.pink().defaultBlockState();

    private final BlockPos centre;
    private final Direction facing;
    private final long seed;

    public ObservatoryPiece(RandomSource random, BlockPos centre, Direction facing) {
        // The box reaches one block past the wall (HALF + 1) to hold the entrance stair at z = -8,
        // and one block below the base for the foundation's top row. It is square, so facing
        // doesn't change it.
        super(
                ModWorldgen.OBSERVATORY_PIECE,
                0,
                new BoundingBox(
                        centre.getX() - HALF - 1,
                        centre.getY() - 1,
                        centre.getZ() - HALF - 1,
                        centre.getX() + HALF + 1,
                        centre.getY() + TOP,
                        centre.getZ() + HALF + 1));
        this.centre = centre;
        this.facing = facing;
        // The only value drawn at construction. It is saved so the planet order and block choices
        // survive reload.
        seed = random.nextLong();
    }

    public ObservatoryPiece(CompoundTag tag) {
        super(ModWorldgen.OBSERVATORY_PIECE, tag);
        centre = new BlockPos(
                tag.getIntOr("CentreX", 0),
                tag.getIntOr("CentreY", 0),
                tag.getIntOr("CentreZ", 0));
        // The horizontal index written by get2DDataValue; a missing tag reads as 0, which is
        // south.
        facing = Direction.from2DDataValue(tag.getIntOr("Facing", 0));
        seed = tag.getLongOr("Seed", 0L);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("CentreX", centre.getX());
        tag.putInt("CentreY", centre.getY());
        tag.putInt("CentreZ", centre.getZ());
        tag.putInt("Facing", facing.get2DDataValue());
        tag.putLong("Seed", seed);
    }

    /**
     * The floor, in local coordinates: a square with its corners cut (|x| + |z| at most 10).
     */
    static boolean inside(int x, int z) {
        // With HALF 7 this means |x| and |z| ≤ 6 with |x| + |z| ≤ 10, so (6, 4) is floor and (6,
        // 5) is not.
        return Math.max(Math.abs(x), Math.abs(z)) <= HALF - 1 && Math.abs(x) + Math.abs(z) <= 10;
    }

    static boolean wall(int x, int z) {
        // Every 4-neighbour of a floor cell that isn't floor passes this test, so rim() finds
        // every floor cell on the edge.
        return !inside(x, z) && Math.max(Math.abs(x), Math.abs(z)) <= HALF && Math.abs(x) + Math.abs(z) <= 11;
    }

    /** The floor cells next to the wall, ordered round the tower by angle. */
    private static List<int[]> rim() {
        List<int[]> cells = new ArrayList<>();
        for (int x = -HALF; x <= HALF; x++) {
            for (int z = -HALF; z <= HALF; z++) {
                if (inside(x, z) && (wall(x + 1, z) || wall(x - 1, z) || wall(x, z + 1) || wall(x, z - 1))) {
                    cells.add(new int[] {x, z});
                }
            }
        }
        // Sorting by angle keeps neighbouring indices as neighbouring cells round the wall; climb
        // wraps the two ends together with floorMod.
        cells.sort(Comparator.comparingDouble(cell -> Math.atan2(cell[1], cell[0])));
        return cells;
    }

    /** The climb up the hall: ledges as {@code {x1, z1, x2, z2, y}}, plus the landing and ladder cells at its foot. */
    private record Climb(List<int[]> ledges, int[] landing, int[] ladder) {}

    /**
     * The climb: pairs of rim cells spiralling down the wall from the corner at (5, 5), one pair
     * every {@link #LEDGE_RISE} blocks from {@link #TOP_LEDGE} down to two above the hall floor.
     * The ladder and landing are the next cells round after the lowest pair.
     */
    private static Climb climb() {
        List<int[]> rim = rim();
        int n = rim.size();
        // Stays 0 only if (5, 5) is not a rim cell; with HALF 7 it is one, as a cut corner.
        int top = 0;
        for (int i = 0; i < n; i++) {
            if (rim.get(i)[0] == HALF - 2 && rim.get(i)[1] == HALF - 2) {
                top = i;
            }
        }
        List<int[]> ledges = new ArrayList<>();
        // With HALF 7 the rim has 40 cells. Ledges run from y 42 down to 14, which is 15 ledges.
        // Stepping back 3 cells each covers 45 cells, more than one full turn, so lower ledges
        // pass under upper ones at other heights: k 13 reuses the cell just after the corner,
        // which k 0 also uses.
        int k = 0;
        for (int y = TOP_LEDGE; y >= HALL_FLOOR + 2; y -= LEDGE_RISE, k++) {
            int[] a = rim.get(Math.floorMod(top - 3 * k, n));
            int[] b = rim.get(Math.floorMod(top - 3 * k + 1, n));
            ledges.add(new int[] {a[0], a[1], b[0], b[1], y});
        }
        // Here k is 15, one past the last ledge, so the ladder and landing take the same
        // three-cell step below the y 14 ledge.
        int[] landing = rim.get(Math.floorMod(top - 3 * k + 1, n));
        int[] ladder = rim.get(Math.floorMod(top - 3 * k, n));
        return new Climb(ledges, landing, ladder);
    }

    /** Twelve spots evenly spaced on a circle of {@link #RING_RADIUS} round the centre. */
    private static List<int[]> ring() {
        List<int[]> spots = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * i / 6.0;
            // With radius 3.2 the first spots round to (3, 0), (3, 2), (2, 3) and (0, 3). The
            // twelve spots match the twelve planet indices the mural bands cover, which start at
            // 0, 3, 6 and 9.
            spots.add(new int[] {(int) Math.round(RING_RADIUS * Math.cos(angle)),
                    (int) Math.round(RING_RADIUS * Math.sin(angle))});
        }
        return spots;
    }

    @Override
    public void postProcess(
            WorldGenLevel level,
            StructureManager structureManager,
            ChunkGenerator generator,
            RandomSource random,
            BoundingBox chunkBB,
            ChunkPos chunkPos,
            BlockPos referencePos) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        Climb climb = climb();

        // The shell, column by column, on a foundation filled down to the ground.
        for (int x = -HALF; x <= HALF; x++) {
            for (int z = -HALF; z <= HALF; z++) {
                if (inside(x, z) || wall(x, z)) {
                    // The foundation starts at local y -1, the bottom row of the bounding box.
                    fillDown(level, chunkBB, at(pos, x, -1, z));

                    // Every column is written from 0 to TOP, air included, which cuts away terrain
                    // in the footprint. The rooms are drawn after this loop and overwrite the
                    // shell.
                    for (int y = 0; y <= TOP; y++) {
                        set(level, chunkBB, at(pos, x, y, z), shell(x, y, z));
                    }
                }
            }
        }

        set(level, chunkBB, at(pos, 0, 0, -HALF - 1), stairs(Blocks.POLISHED_DEEPSLATE_STAIRS, 0, 1));

        groundFloor(level, chunkBB, pos, random);
        secondFloor(level, chunkBB, pos, random, climb);
        hall(level, chunkBB, pos, climb);
        domeRoom(level, chunkBB, pos, climb);
    }

    /**
     * The tower's block at a local position: floors inside, the wall with its courses, windows
     * and mural, and the glass dome above the wall top.
     */
    private BlockState shell(int x, int y, int z) {
        if (inside(x, z)) {
            return switch (y) {
                case 0, SECOND_FLOOR, HALL_FLOOR -> TILES;
                case DOME_FLOOR -> TILES;
                default -> y > WALL_TOP ? dome(x, y, z) : AIR;
            };
        }

        if (y > WALL_TOP) {
            return dome(x, y, z);
        }

        // The mural is checked before courses and windows, so it wins where they overlap. The x =
        // -7 band at y 18 to 20 covers the course at 20 and the windows at 18 and 19 on z = 0. The
        // z = 7 bands cover the window rows at x = 0.
        BlockState mural = mural(x, y, z);
        if (mural != null) {
            return mural;
        }

        // Cut-corner wall cells (|x| + |z| = 11) get amethyst on the courses and at DOME_CENTRE,
        // at the four diagonals.
        boolean corner = Math.abs(x) + Math.abs(z) == 11;

        // Stone courses at each floor and every eight blocks up the hall.
        if (y == 0 || y == SECOND_FLOOR || y == HALL_FLOOR || y == DOME_FLOOR
                || y > HALL_FLOOR && y < DOME_FLOOR && (y - HALL_FLOOR) % 8 == 0) {
            return corner ? AMETHYST : POLISHED;
        }

        if (y == WALL_TOP) {
            return COPPER;
        }

        if (y == DOME_CENTRE && corner) {
            return AMETHYST;
        }

        // The doorway, capped with chiselled deepslate.
        if (x == 0 && z == -HALF) {
            if (y == 1 || y == 2) {
                return AIR;
            }

            if (y == 3) {
                return CHISELED;
            }
        }

        // Windows on the two axes.
        if ((x == 0 || z == 0) && window(y) && !(x == 0 && z == -HALF && y <= 3)) {
            return TINTED_GLASS;
        }

        // 12% of bricks are cracked. The choice uses salt 1 and the local position, so it doesn't
        // depend on which chunk is being built.
        return random(new BlockPos(x, y, z), 1) < 0.12F ? CRACKED_BRICKS : BRICKS;
    }

    /** The heights of the window rows. */
    private static boolean window(int y) {
        return y == 2 || y == 3 || y == 8 || y == 9
                || y >= 17 && y <= 19
                || y >= 25 && y <= 27
                || y >= 37 && y <= 39;
    }

    /**
     * The glass dome above {@link #WALL_TOP}: the outer surface of a sphere of
     * {@link #DOME_RADIUS} round {@link #DOME_CENTRE}, hollow inside.
     */
    private static BlockState dome(int x, int y, int z) {
        if (!inDome(x, y, z)) {
            return AIR;
        }

        // Cells outside the footprint also count as outside. Where the sphere is wider than the
        // tower, the glass skin therefore follows the cut-corner wall. At y 47 the sphere reaches
        // x² + z² ≤ 53.76, so the lowest row spans to the wall.
        boolean edge = !inDome(x + 1, y, z)
                || !inDome(x - 1, y, z)
                || !inDome(x, y + 1, z)
                || !inDome(x, y - 1, z)
                || !inDome(x, y, z + 1)
                || !inDome(x, y, z - 1);

        return edge ? TINTED_GLASS : AIR;
    }

    private static boolean inDome(int x, int y, int z) {
        // With centre 45 and radius 7.6, the dome's top block is y 52 (45 + 7.6 = 52.6), below TOP
        // 54.
        return (inside(x, z) || wall(x, z)) && x * x + (y - DOME_CENTRE) * (y - DOME_CENTRE) + z * z <= DOME_RADIUS * DOME_RADIUS;
    }

    /**
     * The planet mural: three bands on the z = 7 wall and one panel on the x = -7 wall, or null
     * where the wall has no mural.
     */
    private static BlockState mural(int x, int y, int z) {
        if (z == HALF) {
            if (x >= -4 && x <= 4) {
                if (y >= 2 && y <= 4) {
                    return muralRow(x, y - 3, 0);
                }

                if (y >= 8 && y <= 10) {
                    return muralRow(x, y - 9, 3);
                }

                if (y >= 32 && y <= 34) {
                    return muralRow(x, y - 33, 9);
                }
            }
        }

        if (x == -HALF && z >= -4 && z <= 4) {
            if (y >= 18 && y <= 20) {
                return muralRow(-z, y - 19, 6);
            }
        }

        return null;
    }

    /**
     * One band of the mural, {@code along} -4..4 and {@code up} -1..1: a black hole with its rim
     * and disk at the left, then up to three planets starting at index {@code first}.
     */
    private static BlockState muralRow(int along, int up, int first) {
        if (along >= -4 && along <= -2) {
            // dx 0 is along -3: the hole in the centre, its rim above and below, disk cells at
            // along -4 and -2, and chiseled deepslate in the corners.
            int dx = along + 3;
            if (dx == 0 && up == 0) {
                return HOLE;
            }

            if (dx == 0) {
                return HOLE_RIM;
            }

            if (up == 0) {
                return HOLE_DISK;
            }

            return CHISELED;
        }

        // Planets on every other block of the middle row.
        if (up == 0 && along >= 0 && along % 2 == 0) {
            // Planets sit at along 0, 2 and 4 with indices first, first + 1 and first + 2. An
            // index past the planet list leaves polished deepslate.
            int planet = first + along / 2;
            if (planet < first + 3 && planet < Observatory.PLANETS.size()) {
                return Observatory.PLANETS.get(planet).defaultBlockState();
            }
        }

        return POLISHED;
    }

    /** Ground floor: a trapped chest, the stair up, bookshelves, a cartography table, a lectern and lanterns. */
    private void groundFloor(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos, RandomSource random) {
        trappedChest(level, chunkBB, pos, random, 1, -3);

        // A stair of five steps along the x = -5 wall up to the second floor.
        int mouth = -3;
        // Step k stands at z -3 + k, y 1 + k, on a brick column, and climbs toward local +z. The
        // top step is at y 5, z 1, under the opening cut at z -1 to 1 in the y 6 floor.
        for (int step = 0; step < 5; step++) {
            int z = mouth + step;
            for (int y = 1; y < 1 + step; y++) {
                set(level, chunkBB, at(pos, -(HALF - 2), y, z), BRICKS);
            }

            set(level, chunkBB, at(pos, -(HALF - 2), 1 + step, z), stairs(Blocks.DEEPSLATE_BRICK_STAIRS, 0, 1));
        }

        // The opening in the second floor at the top of the stair.
        for (int z = -1; z <= 1; z++) {
            set(level, chunkBB, at(pos, -(HALF - 2), SECOND_FLOOR, z), AIR);
        }

        // Three high along x = -6, between the stair and the wall, from z -4 to 2.
        for (int z = mouth - 1; z <= mouth + 5; z++) {
            for (int y = 1; y <= 3; y++) {
                set(level, chunkBB, at(pos, -(HALF - 1), y, z), BOOKSHELF);
            }
        }

        set(level, chunkBB, at(pos, 2, 1, 5), Blocks.CARTOGRAPHY_TABLE.defaultBlockState());
        set(level, chunkBB, at(pos, 3, 1, 5), Blocks.LECTERN.defaultBlockState());

        for (int[] spot : new int[][] {{2, 4}, {-2, 4}, {0, -4}}) {
            set(level, chunkBB, at(pos, spot[0], 5, spot[1]), LANTERN);
        }
    }

    /** Second floor: a trapped chest, crumbling tiles, the ladder up to the hall and lanterns. */
    private void secondFloor(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos, RandomSource random, Climb climb) {
        int floorY = SECOND_FLOOR;

        trappedChest(level, chunkBB, pos, random, floorY + 1, 4);

        // Part of the floor in the middle is crumbling tiles.
        for (int x = -3; x <= 3; x++) {
            for (int z = -1; z <= 2; z++) {
                // About 65% of the 7 by 4 patch, chosen per position with salt 2.
                if (random(new BlockPos(x, floorY, z), 2) < 0.65F) {
                    set(level, chunkBB, at(pos, x, floorY, z), ModBlocks.CRUMBLING_DEEPSLATE_TILES.defaultBlockState());
                }
            }
        }

        // The ladder up to the hall floor, at the foot of the climb.
        int[] ladder = climb.ladder();
        Direction away = awayFromWall(ladder[0], ladder[1]);
        // Runs from y 7 through 12. The last ladder replaces the hall floor tile at that cell, so
        // the shaft opens into the hall.
        for (int y = floorY + 1; y <= HALL_FLOOR; y++) {
            set(level, chunkBB, at(pos, ladder[0], y, ladder[1]),
                    Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, away));
        }

        // At y 11 the lanterns hang from the underside of the hall floor; the ground floor's hang
        // at y 5 and the hall's at y 43, each one below a floor.
        for (int[] spot : new int[][] {{-3, -3}, {3, 1}, {-3, 4}}) {
            set(level, chunkBB, at(pos, spot[0], HALL_FLOOR - 1, spot[1]), LANTERN);
        }
    }

    /**
     * A loot chest against the x = 6 wall, walled in on both sides, with a pressure plate in front
     * of it and on each side a dispenser of arrows facing the plate.
     */
    private void trappedChest(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos, RandomSource random, int y, int z) {
        int x = HALF - 1;
        // On each side a brick column stands at x 6. At x 5 only the lowest block stays open and
        // takes a dispenser facing the plate; slot 0 gets 9 arrows.
        for (int side : new int[] {-1, 1}) {
            for (int up = 0; up <= 2; up++) {
                set(level, chunkBB, at(pos, x, y + up, z + side), BRICKS);
                set(level, chunkBB, at(pos, x - 1, y + up, z + side), up == 0 ? AIR : BRICKS);
            }

            BlockState dispenser =
                    Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, local(0, -side));
            set(level, chunkBB, at(pos, x - 1, y, z + side), dispenser);
            // Only inside the chunk box, because set skipped the dispenser otherwise; the pass for
            // the other chunk places and fills it.
            if (chunkBB.isInside(pos) && level.getBlockEntity(pos) instanceof DispenserBlockEntity entity) {
                entity.setItem(0, new ItemStack(Items.ARROW, 9));
            }
        }

        set(level, chunkBB, at(pos, x - 1, y, z), Blocks.POLISHED_BLACKSTONE_PRESSURE_PLATE.defaultBlockState());

        // Faces local -x, into the room and toward the plate.
        BlockState chest = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, local(-1, 0));
        at(pos, x, y, z);
        if (chunkBB.isInside(pos)) {
            createChest(level, chunkBB, random, pos.immutable(), Observatory.FLOOR_LOOT, chest);
        }
    }

    /** The hall: a dripstone floor, the climbing ledges, amethyst clusters on the wall and lanterns. */
    private void hall(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos, Climb climb) {
        // Each ledge's two cells, as {x, z, y}.
        List<int[]> ledgeCells = new ArrayList<>();
        for (int[] ledge : climb.ledges()) {
            ledgeCells.add(new int[] {ledge[0], ledge[1], ledge[4]});
            ledgeCells.add(new int[] {ledge[2], ledge[3], ledge[4]});
        }

        int[] landing = climb.landing();
        int[] ladder = climb.ladder();
        BlockState base = Blocks.POINTED_DRIPSTONE
                .defaultBlockState()
                .setValue(SpeleothemBlock.TIP_DIRECTION, Direction.UP)
                .setValue(SpeleothemBlock.THICKNESS, SpeleothemThickness.FRUSTUM);
        BlockState tip = base.setValue(SpeleothemBlock.THICKNESS, SpeleothemThickness.TIP);

        for (int x = -HALF; x <= HALF; x++) {
            for (int z = -HALF; z <= HALF; z++) {
                if (!inside(x, z)) {
                    continue;
                }

                // Keep the dripstone away from the top of the ladder and the landing.
                if (near(x, z, landing) || near(x, z, ladder)) {
                    continue;
                }

                // No dripstone under the lowest ledges.
                int cx = x;
                int cz = z;
                // Only the lowest ledge, at y 14, meets the dripstone: its cells sit at 14 and its
                // support at 13, where the base and tip stand.
                if (ledgeCells.stream().anyMatch(c -> c[0] == cx && c[1] == cz && c[2] <= HALL_FLOOR + 2)) {
                    continue;
                }

                set(level, chunkBB, at(pos, x, HALL_FLOOR + 1, z), base);
                set(level, chunkBB, at(pos, x, HALL_FLOOR + 2, z), tip);
            }
        }

        // The ledges: polished deepslate, each on either upside-down stairs or bricks.
        for (int[] cell : ledgeCells) {
            set(level, chunkBB, at(pos, cell[0], cell[2], cell[1]), POLISHED);
            set(level, chunkBB, at(pos, cell[0], cell[2] - 1, cell[1]),
                    random(new BlockPos(cell[0], cell[2], cell[1]), 3) < 0.5F
                            ? stairsUpsideDown(Blocks.DEEPSLATE_TILE_STAIRS, awayFromWall(cell[0], cell[1]))
                            : BRICKS);
        }

        List<int[]> rim = rim();
        // Amethyst clusters on every fourth rim cell at three heights, staggered by cell.
        for (int i = 0; i < rim.size(); i += 4) {
            int[] cell = rim.get(i);
            for (int y : new int[] {17, 27, 37}) {
                // Precedence makes this y + ((i / 4) % 3), so the ten clusters rise 0, 1, 2, 0, …
                // blocks above each base height.
                int cy = y + i / 4 % 3;
                // Skip cells within three blocks of a ledge.
                boolean clear = ledgeCells.stream()
                        .noneMatch(c -> c[0] == cell[0] && c[1] == cell[1] && Math.abs(c[2] - cy) <= 3);
                if (clear) {
                    set(level, chunkBB, at(pos, cell[0], cy, cell[1]), Blocks.AMETHYST_CLUSTER
                            .defaultBlockState()
                            .setValue(AmethystClusterBlock.FACING, awayFromWall(cell[0], cell[1])));
                }
            }
        }

        for (int[] spot : new int[][] {{-3, -3}, {3, -3}, {-3, 3}, {0, 0}}) {
            set(level, chunkBB, at(pos, spot[0], WALL_TOP - 3, spot[1]), LANTERN);
        }
    }

    private static boolean near(int x, int z, int[] cell) {
        return Math.abs(x - cell[0]) <= 1 && Math.abs(z - cell[1]) <= 1;
    }

    /** The dome room: the opening from the hall, the planet ring with its buttons, the star seal and the telescope. */
    private void domeRoom(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos, Climb climb) {
        // Open the floor above the top ledge.
        int[] top = climb.ledges().getFirst();
        set(level, chunkBB, at(pos, top[0], DOME_FLOOR, top[1]), AIR);
        set(level, chunkBB, at(pos, top[2], DOME_FLOOR, top[3]), AIR);

        set(level, chunkBB, at(pos, 0, DOME_FLOOR, 0), CHISELED);

        // The planets are placed round the ring in an order shuffled from the piece's seed.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            order.add(i);
        }

        // java.util.Random seeded with the saved seed gives the same order in every chunk pass, so
        // planets and buttons line up across chunk borders.
        Collections.shuffle(order, new Random(seed));
        List<int[]> ring = ring();
        for (int i = 0; i < ring.size(); i++) {
            int planet = order.get(i);
            int[] spot = ring.get(i);
            // The shuffled values are 0 to 11. A value past the planet list gets the plain block
            // and no button. Buttons sit at y 45, on top of the planet that replaced the floor
            // tile at y 44.
            if (planet >= Observatory.PLANETS.size()) {
                set(level, chunkBB, at(pos, spot[0], DOME_FLOOR, spot[1]), PLAIN_RING_BLOCK);
            } else {
                set(level, chunkBB, at(pos, spot[0], DOME_FLOOR, spot[1]),
                        Observatory.PLANETS.get(planet).defaultBlockState());
                // A button on top of each planet.
                set(level, chunkBB, at(pos, spot[0], DOME_CENTRE, spot[1]),
                        Blocks.POLISHED_BLACKSTONE_BUTTON
                                .defaultBlockState()
                                .setValue(ButtonBlock.FACE, AttachFace.FLOOR)
                                .setValue(ButtonBlock.FACING, facing));
            }
        }

        set(level, chunkBB, at(pos, 0, DOME_CENTRE, 0), ModBlocks.STAR_SEAL.defaultBlockState());
        set(level, chunkBB, at(pos, 0, WALL_TOP, 0), COPPER_GRATE);

        // The telescope: a copper tube rising eastward at about 30 degrees, a lit bulb at its
        // foot and a grate at its end.
        BlockPos mount = new BlockPos(this.centre.getX(), this.centre.getY() + DOME_FLOOR + 2, this.centre.getZ());
        // The mount is at wall-top height, y 46. East steps go along world +X and, unlike at(),
        // are not turned by facing.
        for (int east = 1; east <= 7; east++) {
            // Rounds (east - 1) × tan 30° and adds 1. East 1 gives 1; east 7 gives 4, because 6 ×
            // 0.577 ≈ 3.46 plus 0.5 floors to 3.
            int up = (int) Math.floor((east - 1) * Math.tan(Math.toRadians(30.0)) + 0.5) + 1;
            pos.set(mount.getX() + east, mount.getY() + up, mount.getZ());
            set(level, chunkBB, pos, east == 1 ? COPPER_BULB : east == 7 ? COPPER_GRATE : COPPER);
        }
    }

    /** Local {@code +x}, {@code +z} to a world direction. */
    private Direction local(int x, int z) {
        if (z > 0) {
            return facing;
        }

        if (z < 0) {
            return facing.getOpposite();
        }

        return x > 0 ? facing.getClockWise() : facing.getCounterClockWise();
    }

    /** The world direction pointing away from the wall next to this floor cell. */
    private Direction awayFromWall(int x, int z) {
        // Checks +x, -x and +z in turn, and otherwise gives local +z. At a cut corner like (5, 5)
        // two walls touch and the first match wins.
        if (wall(x + 1, z)) {
            return local(-1, 0);
        }

        if (wall(x - 1, z)) {
            return local(1, 0);
        }

        if (wall(x, z + 1)) {
            return local(0, -1);
        }

        return local(0, 1);
    }

    private BlockState stairs(Block block, int dx, int dz) {
        return block.defaultBlockState().setValue(StairBlock.FACING, local(dx, dz));
    }

    /** Upside-down stairs facing the wall, for under a ledge. */
    private static BlockState stairsUpsideDown(Block block, Direction away) {
        // Faces the wall, top half, so the full block side sits right under the ledge.
        return block.defaultBlockState().setValue(StairBlock.FACING, away.getOpposite())
                .setValue(StairBlock.HALF, Half.TOP);
    }

    /**
     * Returns the same mutable pos it was given. A caller that keeps a position must copy it, as
     * trappedChest does before createChest.
     */
    private BlockPos.MutableBlockPos at(BlockPos.MutableBlockPos pos, int x, int y, int z) {
        Direction right = facing.getClockWise();
        // Local z runs along facing and local x along its clockwise side. Facing south, local (1,
        // 0, 2) lands 1 block west and 2 south of centre.
        int worldX = centre.getX() + facing.getStepX() * z + right.getStepX() * x;
        int worldZ = centre.getZ() + facing.getStepZ() * z + right.getStepZ() * x;
        return pos.set(worldX, centre.getY() + y, worldZ);
    }

    /** A stable value in [0, 1) from the piece's seed, a local position and a salt. */
    private float random(BlockPos spot, int salt) {
        // A hash of the seed, a salt and the local position is used instead of the RandomSource,
        // so every chunk's pass makes the same choice for the same block and a reloaded piece
        // builds the same way. The top 24 bits over 2^24 give a value in [0, 1). Each caller has
        // its own salt (1 cracked bricks, 2 crumbling tiles, 3 ledge supports), so choices at one
        // spot don't follow each other.
        long h = seed;
        h ^= salt * -3335678366873096957L;
        h ^= spot.getX() * -7046029254386353131L;
        h ^= spot.getY() * -4417276706812531889L;
        h ^= spot.getZ() * 1609587929392839161L;
        h = (h ^ (h >>> 31)) * -4658895280553007687L;
        h ^= h >>> 29;
        return (h >>> 40) / 16777216.0F;
    }

    /**
     * Sets cobbled deepslate from {@code pos} down until solid ground, at most
     * {@link #FOUNDATION_DEPTH} blocks, so the tower does not float.
     */
    private static void fillDown(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos) {
        // Stops at the first block that isn't loose, after 24 blocks, at the world's bottom, or at
        // the edge of the chunk box; other chunks' passes fill their own columns.
        for (int drop = 0; drop < FOUNDATION_DEPTH && pos.getY() > level.getMinY() && chunkBB.isInside(pos); drop++) {
            BlockState state = level.getBlockState(pos);
            if (!isLoose(state)) {
                return;
            }

            level.setBlock(pos, COBBLED, Block.UPDATE_CLIENTS);
            pos.move(0, -1, 0);
        }
    }

    /**
     * Whether the foundation fills through a block: air, fluids, replaceable blocks, leaves and
     * flowers.
     */
    private static boolean isLoose(BlockState state) {
        return state.isAir()
                || !state.getFluidState().isEmpty()
                || state.canBeReplaced()
                || state.is(BlockTags.LEAVES)
                || state.is(BlockTags.FLOWERS);
    }

    private static void set(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, BlockState block) {
        // postProcess runs for each chunk the piece overlaps, with chunkBB as that chunk's slice.
        // Writes outside it are dropped, and the pass for the chunk holding the block sets it.
        if (chunkBB.isInside(pos)) {
            level.setBlock(pos, block, Block.UPDATE_CLIENTS);
        }
    }
}
