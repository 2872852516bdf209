package com.lorrovel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Util;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.ShelfBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * One piece of the Glitch Vault: the central hall, a corridor, or one of the side rooms. Block
 * choices are derived from the piece's seed and the position, so a piece looks the same whichever
 * chunk builds it.
 */
public class GlitchVaultPiece extends StructurePiece {

    enum Kind {
        HALL(13, 13, 7),
        CORRIDOR(5, 0, 4),
        SPAWNER_ROOM(9, 9, 5),
        GALE_SPAWNER_ROOM(9, 9, 5),
        STORAGE_ROOM(9, 11, 5),
        MUSIC_ROOM(11, 11, 6),
        CAVED_IN_ROOM(9, 9, 5);

        final int width;
        final int depth;
        final int height;

        Kind(int width, int depth, int height) {
            this.width = width;
            this.depth = depth;
            this.height = height;
        }
    }

    static final int HALL_HEIGHT = Kind.HALL.height;
    /**
     * This is 6, so the hall spans 6 blocks each side of its centre (13 wide) and corridors start
     * on its wall.
     */
    private static final int HALL_REACH = Kind.HALL.width / 2;
    /** Bounds of the random corridor length between a wall and the next room. */
    private static final int MIN_CORRIDOR = 4;
    private static final int MAX_CORRIDOR = 8;
    /** Chance that one side of the hall carries a second room beyond the first. */
    private static final float SECOND_ROOM_CHANCE = 0.35f;
    /** Chance a shell block is left out where the world is already air. */
    private static final float CRUMBLE = 0.4f;

    static final ResourceKey<LootTable> HALL_LOOT = ResourceKey.create(Registries.LOOT_TABLE, LorroVelMod.id("chests/glitch_vault_hall"));
    static final ResourceKey<LootTable> ROOM_LOOT = ResourceKey.create(Registries.LOOT_TABLE, LorroVelMod.id("chests/glitch_vault"));

    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    private static final BlockState BRICKS = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
    private static final BlockState CRACKED = Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
    private static final BlockState BLACKSTONE = Blocks.BLACKSTONE.defaultBlockState();
    private static final BlockState POLISHED = Blocks.POLISHED_BLACKSTONE.defaultBlockState();
    private static final BlockState GILDED = Blocks.GILDED_BLACKSTONE.defaultBlockState();
    private static final BlockState PLANKS = RidgedWood.PLANKS.defaultBlockState();
    private static final BlockState COBWEB = Blocks.COBWEB.defaultBlockState();
    private static final BlockState LANTERN = Blocks.SOUL_LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true);

    private final Kind kind;
    /** The direction the piece runs in, pointing away from the hall. */
    private final Direction facing;
    /** Seeds the per-position {@link #random} rolls. */
    private final long seed;
    /** Whether a corridor's near end is a door rather than an open arch (corridors leading on from a room). */
    private final boolean doorAtStart;

    private GlitchVaultPiece(Kind kind, BoundingBox box, Direction facing, long seed, boolean doorAtStart) {
        super(ModWorldgen.GLITCH_VAULT_PIECE, 0, box);
        this.kind = kind;
        this.facing = facing;
        this.seed = seed;
        this.doorAtStart = doorAtStart;
    }

    public GlitchVaultPiece(CompoundTag tag) {
        super(ModWorldgen.GLITCH_VAULT_PIECE, tag);
        // Kind.valueOf throws on a name it doesn't know, so renaming or removing a Kind breaks
        // loading of saved pieces. A missing key falls back to HALL.
        this.kind = Kind.valueOf(tag.getStringOr("Kind", Kind.HALL.name()));
        this.facing = Direction.from2DDataValue(tag.getIntOr("Facing", 0));
        // The saved seed makes a reloaded piece roll the same blocks as before.
        this.seed = tag.getLongOr("Seed", 0L);
        this.doorAtStart = tag.getBooleanOr("DoorAtStart", false);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putString("Kind", kind.name());
        tag.putInt("Facing", facing.get2DDataValue());
        tag.putLong("Seed", seed);
        tag.putBoolean("DoorAtStart", doorAtStart);
    }

    /**
     * The vault's layout around a hall centred at (x, z). 3-4 sides of the hall each run out a
     * corridor to one room, sometimes a second room beyond it on one side. Rooms come first in
     * the returned list, corridors after.
     */
    static List<GlitchVaultPiece> layout(RandomSource random, int x, int z) {
        List<GlitchVaultPiece> pieces = new ArrayList<>();
        List<GlitchVaultPiece> corridorPieces = new ArrayList<>();
        // The order of calls on random fixes the whole layout for a seed; reordering them changes
        // what every seed produces.
        pieces.add(new GlitchVaultPiece(Kind.HALL,
                new BoundingBox(x - HALL_REACH, 0, z - HALL_REACH, x + HALL_REACH, HALL_HEIGHT, z + HALL_REACH),
                Direction.NORTH, random.nextLong(), false));

        List<Kind> rooms = new ArrayList<>(List.of(Kind.STORAGE_ROOM, Kind.MUSIC_ROOM, Kind.CAVED_IN_ROOM));
        Util.shuffle(rooms, random);
        List<Kind> roster = new ArrayList<>(List.of(Kind.SPAWNER_ROOM, Kind.GALE_SPAWNER_ROOM));
        roster.addAll(rooms);

        List<Direction> sides = new ArrayList<>(List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));
        Util.shuffle(sides, random);
        int branches = 3 + random.nextInt(2);
        int doubleSide = random.nextFloat() < SECOND_ROOM_CHANCE ? random.nextInt(branches) : -1;
        int used = 0;
        for (int b = 0; b < branches; b++) {
            Direction facing = sides.get(b);
            int at = HALL_REACH; // the distance out from the hall's centre
            // The double side gets two passes. Its second corridor starts on the first room's far
            // wall, and r > 0 gives that corridor a door at its start.
            for (int r = 0; r < (b == doubleSide ? 2 : 1); r++) {
                // There are at most 4 branches plus one second room, which is 5 rooms and exactly
                // the roster size, so used never runs past it. The spawner rooms lead the roster,
                // so both appear in every vault.
                Kind room = roster.get(used++);
                // nextInt(5) gives 0..4, so corridors are 4 to 8 blocks.
                int corridor = MIN_CORRIDOR + random.nextInt(MAX_CORRIDOR - MIN_CORRIDOR + 1);
                corridorPieces.add(new GlitchVaultPiece(Kind.CORRIDOR,
                        box(x, z, facing, at, at + corridor + 1, Kind.CORRIDOR.width / 2, Kind.CORRIDOR.height),
                        facing, random.nextLong(), r > 0));
                // For example, with at 6 and corridor 4 the corridor box spans 6..11. The room's
                // near wall at 11 is the corridor's far end, so the two share that slice.
                int roomNear = at + corridor + 1;
                pieces.add(new GlitchVaultPiece(room,
                        box(x, z, facing, roomNear, roomNear + room.depth - 1, room.width / 2, room.height),
                        facing, random.nextLong(), false));
                // The next corridor starts on this room's far wall; a storage room (depth 11)
                // starting at 11 reaches 21.
                at = roomNear + room.depth - 1;
            }
        }
        // Pieces are built in list order, so corridors go after the hall and rooms. A corridor's
        // arch, door and threshold then overwrite the wall blocks it shares with them and cut the
        // way through.
        pieces.addAll(corridorPieces);
        return pieces;
    }

    /** A box reaching {@code width} blocks to either side of the centre line, spanning {@code from}..{@code to} along {@code facing}, from y 0. */
    private static BoundingBox box(int x, int z, Direction facing, int from, int to, int width, int height) {
        int x0 = x + facing.getStepX() * from, x1 = x + facing.getStepX() * to;
        int z0 = z + facing.getStepZ() * from, z1 = z + facing.getStepZ() * to;
        if (facing.getAxis() == Direction.Axis.X) {
            return new BoundingBox(Math.min(x0, x1), 0, z - width,
                    Math.max(x0, x1), height, z + width);
        }
        return new BoundingBox(x - width, 0, Math.min(z0, z1),
                x + width, height, Math.max(z0, z1));
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos) {
        Frame frame = Frame.of(getBoundingBox(), facing);
        if (kind == Kind.CORRIDOR) {
            buildCorridor(level, chunkBB, frame);
            return;
        }

        buildShell(level, chunkBB, frame);
        switch (kind) {
            case HALL -> furnishHall(level, chunkBB, random, frame);
            case SPAWNER_ROOM -> furnishSpawnerRoom(level, chunkBB, random, frame, ModEntities.GLITCH);
            case GALE_SPAWNER_ROOM -> furnishSpawnerRoom(level, chunkBB, random, frame, ModEntities.GLITCH_GALE);
            case STORAGE_ROOM -> furnishStorageRoom(level, chunkBB, random, frame);
            case MUSIC_ROOM -> furnishMusicRoom(level, chunkBB, frame);
            default -> furnishCavedInRoom(level, chunkBB, frame);
        }
    }

    /** The shared shell: stone walls and roof, the interior cleared and floored. */
    private void buildShell(WorldGenLevel level, BoundingBox chunkBB, Frame frame) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int a = 0; a <= frame.length(); a++) {
            for (int c = -frame.half(); c <= frame.half(); c++) {
                // Interior excludes the end rows a 0 and a length and the side columns at |c| ==
                // half. Those, with the floor at y 0 and the roof at y height, form the shell.
                boolean interior = a > 0 && a < frame.length() && Math.abs(c) < frame.half();
                for (int y = 0; y <= kind.height; y++) {
                    frame.at(pos, a, y, c);
                    // Interior air uses set, so it always clears; only shell blocks may crumble.
                    if (interior && y > 0 && y < kind.height) {
                        set(level, chunkBB, pos, AIR);
                    } else {
                        shell(level, chunkBB, pos, interior && y == 0 ? floor(frame, a, c, pos) : wall(pos));
                    }
                }
            }
        }
    }

    /** The room's floor — patterned grid, plank boards, or plain stone depending on the kind. */
    private BlockState floor(Frame frame, int a, int c, BlockPos pos) {
        int mid = frame.length() / 2;
        return switch (kind) {
            case HALL -> {
                int da = Math.abs(a - mid);
                int dc = Math.abs(c);
                // In the hall mid is 6, so distance 5 is the outermost interior row, laid in
                // bricks. The centre cross is gilded to 2 blocks out and planks beyond.
                if (da == frame.half() - 1 || dc == frame.half() - 1) yield BRICKS;
                if (da == 0 || dc == 0) yield Math.max(da, dc) <= 2 ? GILDED : PLANKS;
                yield PLANKS;
            }
            case STORAGE_ROOM -> PLANKS;
            // A checkerboard by the parity of a + c, with gilded under the jukebox at the centre.
            case MUSIC_ROOM -> (a == mid && c == 0) ? GILDED : (Math.floorMod(a + c, 2) == 0 ? PLANKS : POLISHED);
            // Spawner and caved-in rooms get the same random stone as the walls.
            default -> wall(pos);
        };
    }

    /** The hall's furniture: log beams and columns around the gilded centre, the chest in the middle of it. */
    private void furnishHall(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, Frame frame) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int mid = frame.length() / 2;
        // Beams sit one below the roof, at y 6 in the 7-high hall.
        int beams = kind.height - 1;
        int inner = frame.half() - 1;
        for (int a = -inner; a <= inner; a++) {
            for (int c = -inner; c <= inner; c++) {
                // Beam lines run three blocks off centre each way; columns stand only where they
                // cross, four in all.
                boolean lengthwise = Math.abs(c) == 3;
                boolean acrosswise = Math.abs(a) == 3;
                if (lengthwise && acrosswise) {
                    // Columns where the beams cross.
                    for (int y = 1; y <= beams; y++) {
                        set(level, chunkBB, frame.at(pos, mid + a, y, c), log(Direction.Axis.Y));
                    }
                } else if (lengthwise) {
                    set(level, chunkBB, frame.at(pos, mid + a, beams, c), log(facing.getAxis()));
                } else if (acrosswise) {
                    set(level, chunkBB, frame.at(pos, mid + a, beams, c), log(frame.acrossAxis()));
                }
                // Cobwebs in the upper corners.
                if (Math.abs(a) == inner && Math.abs(c) == inner) {
                    for (int y = beams - 1; y <= beams; y++) {
                        if (random(frame.at(pos, mid + a, y, c), 3) < 0.6f) {
                            set(level, chunkBB, pos, COBWEB);
                        }
                    }
                }
            }
        }
        // Lanterns hang one block under the midpoint of each beam.
        for (int[] lantern : new int[][]{{0, 3}, {0, -3}, {3, 0}, {-3, 0}}) {
            set(level, chunkBB, frame.at(pos, mid + lantern[0], beams - 1, lantern[1]), LANTERN);
        }
        // The loot chest in the centre, turned by the seed.
        Direction chestFacing = Direction.from2DDataValue((int) Math.floorMod(seed, 4L));
        chest(level, chunkBB, random, frame.at(pos, mid, 1, 0), HALL_LOOT, chestFacing);
    }

    /** A spawner in the middle of the room, a chest against one wall, and cobwebs. */
    private void furnishSpawnerRoom(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, Frame frame, EntityType<?> type) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int mid = frame.length() / 2;
        int corner = frame.half() - 1;
        set(level, chunkBB, frame.at(pos, mid, 1, 0), Blocks.SPAWNER.defaultBlockState());
        // The block entity is read only when the spawner was placed inside this chunk's box.
        if (chunkBB.isInside(pos) && level.getBlockEntity(pos) instanceof SpawnerBlockEntity spawner) {
            spawner.setEntityId(type, random);
        }
        // The chest sits on the last interior column on the clockwise side; counter-clockwise
        // turns it back toward the centre.
        chest(level, chunkBB, random, frame.at(pos, mid, 1, corner), ROOM_LOOT, facing.getCounterClockWise());
        cobwebs(level, chunkBB, frame, 0.6f, 0.08f);
    }

    /** Storage — barrels and shelves alternating along both walls, and a chest in the middle of one. */
    private void furnishStorageRoom(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, Frame frame) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int mid = frame.length() / 2;
        int wall = frame.half() - 1;
        for (int a = 2; a <= frame.length() - 2; a++) {
            for (int c : new int[]{-wall, wall}) {
                // +c lies clockwise, so counter-clockwise points from that wall toward the centre
                // line, and the reverse for -c.
                Direction inward = c > 0 ? facing.getCounterClockWise() : facing.getClockWise();
                // The chest takes the middle bay on one wall.
                if (a == mid && c < 0) {
                    chest(level, chunkBB, random, frame.at(pos, a, 1, c), ROOM_LOOT, inward);
                } else if (a % 2 == 0) {
                    BlockState crate = Blocks.BARREL.defaultBlockState().setValue(BarrelBlock.FACING, Direction.UP);
                    set(level, chunkBB, frame.at(pos, a, 1, c), crate);
                    // pos is still at y 1 from the line above, so there is one roll per column.
                    if (random(pos, 4) < 0.5f) {
                        set(level, chunkBB, frame.at(pos, a, 2, c), crate);
                    }
                } else {
                    BlockState shelf = RidgedWood.SHELF.defaultBlockState().setValue(ShelfBlock.FACING, inward);
                    set(level, chunkBB, frame.at(pos, a, 1, c), shelf);
                    set(level, chunkBB, frame.at(pos, a, 2, c), shelf);
                }
            }
        }
        set(level, chunkBB, frame.at(pos, mid, kind.height - 1, 0), LANTERN);
    }

    /** A jukebox on the gilded centre, note blocks around it under lanterns, and wooden stair seats along the walls. */
    private void furnishMusicRoom(WorldGenLevel level, BoundingBox chunkBB, Frame frame) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int mid = frame.length() / 2;
        int wall = frame.half() - 1;
        set(level, chunkBB, frame.at(pos, mid, 1, 0), Blocks.JUKEBOX.defaultBlockState());
        for (int a : new int[]{-2, 2}) {
            for (int c : new int[]{-2, 2}) {
                set(level, chunkBB, frame.at(pos, mid + a, 1, c), Blocks.NOTE_BLOCK.defaultBlockState());
                set(level, chunkBB, frame.at(pos, mid + a + Integer.signum(a), kind.height - 1, c + Integer.signum(c)), LANTERN);
            }
        }
        for (int a = 3; a <= frame.length() - 3; a++) {
            for (int c : new int[]{-wall, wall}) {
                // outward points from the centre toward the nearer wall.
                Direction outward = c > 0 ? facing.getClockWise() : facing.getCounterClockWise();
                set(level, chunkBB, frame.at(pos, a, 1, c),
                        RidgedWood.STAIRS.defaultBlockState().setValue(StairBlock.FACING, outward));
            }
        }
    }

    /** A room that gave up — holes in the roof, rubble heaps on the floor, and cobwebs. */
    private void furnishCavedInRoom(WorldGenLevel level, BoundingBox chunkBB, Frame frame) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int a = 1; a < frame.length(); a++) {
            for (int c = 1 - frame.half(); c < frame.half(); c++) {
                // About 18% of roof blocks are knocked out.
                if (random(frame.at(pos, a, kind.height, c), 5) < 0.18f) {
                    set(level, chunkBB, pos, AIR);
                } // rubble heaps on the floor, keeping the centre line clear
                // c 0 is skipped so the path between the doors stays clear.
                if (c != 0) {
                    float pile = random(frame.at(pos, a, 1, c), 6);
                    // 10% of spots get two blocks of rubble, 20% get one, and 70% get none.
                    int height = pile < 0.1f ? 2 : pile < 0.3f ? 1 : 0;
                    for (int y = 1; y <= height; y++) {
                        frame.at(pos, a, y, c);
                        // 15% corrupted stone, 35% gravel, 30% blackstone, 20% cracked bricks.
                        float roll = random(pos, 7);
                        set(level, chunkBB, pos, roll < 0.15f
                                ? ModBlocks.CORRUPTED_STONE.defaultBlockState()
                                : (roll < 0.5f ? Blocks.GRAVEL.defaultBlockState()
                                : (roll < 0.8f ? BLACKSTONE : CRACKED)));
                    }
                }
            }
        }
        cobwebs(level, chunkBB, frame, 0.4f, 0.15f);
    }

    private void cobwebs(WorldGenLevel level, BoundingBox chunkBB, Frame frame, float corners, float ceiling) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int top = kind.height - 1;
        for (int a = 1; a < frame.length(); a++) {
            for (int c = 1 - frame.half(); c < frame.half(); c++) {
                // The corners are the interior cells next to both an end wall and a side wall.
                boolean corner = (a == 1 || a == frame.length() - 1) && Math.abs(c) == frame.half() - 1;
                if (corner && random(frame.at(pos, a, 1, c), 8) < corners) {
                    set(level, chunkBB, pos, COBWEB);
                }
                // Corners use the corner chance at the ceiling too. The floor and ceiling rolls
                // differ because y differs.
                if (random(frame.at(pos, a, top, c), 8) < (corner ? corners : ceiling)) {
                    set(level, chunkBB, pos, COBWEB);
                }
            }
        }
    }

    /** The link between rooms — a stone tunnel with a plank strip, log ribs and one lantern. */
    private void buildCorridor(WorldGenLevel level, BoundingBox chunkBB, Frame frame) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int top = kind.height;
        int half = frame.half();
        for (int a = 0; a <= frame.length(); a++) {
            // Only a corridor leaving the hall or a room's near side opens as an arch. Its blocks
            // use set, so the opening is never left crumbled.
            boolean arch = a == 0 && !doorAtStart;
            // The far end always gets a door.
            boolean closed = !arch && (a == 0 || a == frame.length());
            for (int c = -half; c <= half; c++) {
                int width = Math.abs(c);
                for (int y = 0; y <= top; y++) {
                    frame.at(pos, a, y, c);
                    if (arch) {
                        BlockState arc = y == 0 ? wall(pos)
                                : y == top ? log(frame.acrossAxis())
                                : (width == half ? log(Direction.Axis.Y) : AIR);
                        set(level, chunkBB, pos, arc);
                    } else if (closed) {
                        set(level, chunkBB, pos, door(frame, pos, c, y));
                    } else if (width < half && y > 0 && y < top) {
                        set(level, chunkBB, pos, AIR);
                    } else if (width == half && y > 0 && y < top && a % 4 == 2) {
                        // Log ribs along the walls every fourth block.
                        shell(level, chunkBB, pos, log(Direction.Axis.Y));
                    } else {
                        // A plank strip runs down the middle of the floor.
                        shell(level, chunkBB, pos, y == 0 && c == 0 ? PLANKS : wall(pos));
                    }
                }
            }
        }
        set(level, chunkBB, frame.at(pos, frame.length() / 2, top - 1, 0), LANTERN);
    }

    /** One position of a closed end: a door centred in the wall above a gilded threshold. */
    private BlockState door(Frame frame, BlockPos pos, int c, int y) {
        // y 4 is the corridor's roof row, so it falls to wall stone.
        if (c == 0) {
            return switch (y) {
                case 0 -> GILDED;
                case 1 -> RidgedWood.DOOR.defaultBlockState()
                        .setValue(DoorBlock.FACING, facing).setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER);
                case 2 -> RidgedWood.DOOR.defaultBlockState()
                        .setValue(DoorBlock.FACING, facing).setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER);
                case 3 -> log(frame.acrossAxis());
                default -> wall(pos);
            };
        }
        // Stripped ridge-wood jambs framing the opening, so the door reads as set INTO the wall.
        if (Math.abs(c) == 1 && y > 0 && y < kind.height) {
            return RidgedWood.STRIPPED_LOG.defaultBlockState();
        }
        return wall(pos);
    }

    private void chest(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, BlockPos pos,
                       ResourceKey<LootTable> loot, Direction pointingAt) {
        // createChest gets a fixed copy of the mutable cursor, which the callers keep moving.
        createChest(level, chunkBB, random, pos.immutable(), loot,
                Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, pointingAt));
    }

    private static BlockState log(Direction.Axis axis) {
        return RidgedWood.LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, axis);
    }

    /**
     * The thresholds are cumulative: 2% corrupted stone, 1.5% gilded, 13.5% cracked, 8%
     * blackstone, and the remaining 75% bricks.
     */
    private BlockState wall(BlockPos pos) {
        float roll = random(pos, 1);
        if (roll < 0.02f) return ModBlocks.CORRUPTED_STONE.defaultBlockState();
        if (roll < 0.035f) return GILDED;
        if (roll < 0.17f) return CRACKED;
        if (roll < 0.25f) return BLACKSTONE;
        return BRICKS;
    }

    /** Places a shell block, but leaves some gaps where the world is already air. */
    private void shell(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, BlockState state) {
        // The chunk check comes first, so nothing outside this chunk is read. Only blocks that
        // would replace air may crumble, so buried walls are always whole and walls facing caves
        // or open air get gaps.
        if (!chunkBB.isInside(pos) || (level.getBlockState(pos).isAir() && random(pos, 2) < CRUMBLE)) return;
        level.setBlock(pos, state, Block.UPDATE_CLIENTS);
    }

    /**
     * A piece can span several chunks, and each call writes only the part inside the chunk now
     * being generated. That is why block choices come from random(pos, salt) rather than the
     * RandomSource passed in.
     */
    private static void set(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, BlockState state) {
        if (chunkBB.isInside(pos)) {
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
    }

    /** A float in [0, 1) derived from the piece's seed and the position — the same place always gives the same answer. */
    private float random(BlockPos pos, int salt) {
        // Each input is scaled by its own constant before the xors, so swapping x and z or
        // changing the salt gives an unrelated value. Salts in use: 1 wall stone, 2 crumble, 3
        // hall webs, 4 barrel stacks, 5 roof holes, 6 rubble height, 7 rubble material, 8 room
        // cobwebs. A new roll needs an unused salt, or it will repeat an existing roll at the same
        // spot.
        long h = seed ^ (salt * -3335678366873096957L)
                ^ (pos.getX() * -7046029254386353131L) ^ (pos.getY() * -4417276706812531889L) ^ (pos.getZ() * 1609587929392839161L);
        h = (h ^ (h >>> 31)) * -4658895280553007687L;
        h ^= h >>> 29;
        // This keeps the top 24 bits (0..16777215) and divides by 2^24, so the result stays below
        // 1 and is exact in a float.
        return (h >>> 40) / (float) (1 << 24);
    }

    /**
     * A piece's footprint in coordinates of its own axis: {@code half} blocks out each side of
     * the centre line, running {@code length} blocks on from its start edge. {@code at} turns those into world positions.
     */
    private record Frame(int startX, int startY, int startZ, Direction facing, int length, int half) {

        static Frame of(BoundingBox box, Direction facing) {
            boolean alongX = facing.getAxis() == Direction.Axis.X;
            int cx = (box.minX() + box.maxX()) / 2;
            int cz = (box.minZ() + box.maxZ()) / 2;
            // The start edge is the side nearest the hall; north is -z, so a north-facing piece
            // starts at maxZ.
            int startX = facing == Direction.EAST ? box.minX() : (facing == Direction.WEST ? box.maxX() : cx);
            int startZ = facing == Direction.SOUTH ? box.minZ() : (facing == Direction.NORTH ? box.maxZ() : cz);
            // length is span minus 1, so a runs 0..length inclusive and covers both end walls.
            // half is (cross span - 1) / 2: 4 for a 9-wide room, 2 for a corridor, and 6 with
            // length 12 for the hall.
            return new Frame(startX, box.minY(), startZ, facing,
                    (alongX ? box.getXSpan() : box.getZSpan()) - 1,
                    ((alongX ? box.getZSpan() : box.getXSpan()) - 1) / 2);
        }

        /** Moves {@code pos} to {@code along} blocks in, {@code height} up, {@code across} off-centre. */
        BlockPos.MutableBlockPos at(BlockPos.MutableBlockPos pos, int along, int height, int across) {
            // Positive across lies on the clockwise side of facing; for example, facing north,
            // +across is east.
            Direction side = facing.getClockWise();
            return pos.set(startX + facing.getStepX() * along + side.getStepX() * across,
                    startY + height,
                    startZ + facing.getStepZ() * along + side.getStepZ() * across);
        }

        Direction.Axis acrossAxis() {
            return facing.getClockWise().getAxis();
        }
    }
}
