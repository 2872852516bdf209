/*
 * Builds one ruined shrine chamber as a single structure piece, in either a ridged or a marsh
 * style. The constructor fixes the centre, facing, a ruined side and a seed, and these are saved
 * to and read back from the piece's tag so a reloaded piece rebuilds the same shrine. postProcess
 * runs once for each chunk the box touches and writes only inside that chunk's box. Nearly every
 * choice is a hash of the seed and the block position, so neighbouring chunks agree at their
 * seams. Work happens in a local frame where along follows facing and across runs to its clockwise
 * side, with the open mouth at along = -HALF.
 */
package com.lorrovel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.loot.LootTable;

/** The shared shell of the Singularity Shrines: clear a small chamber, lay the floor, post the walls, one face open, the spawner and chest at the head. */
public class SingularityShrinePiece extends StructurePiece {
    /** Chamber interior: 11x11 on the footprint, 7 tall. */
    static final int HALF = 5;
    /**
     * Horizontal radius of the piece's box, and of the ring of rubble scattered outside the walls.
     */
    private static final int REACH = 8;
    /**
     * Blocks above the floor that are cleared to air; also the height of the box.
     */
    private static final int CLEAR_HEIGHT = 7;
    /**
     * Most foundation blocks fillDown places under a single floor cell.
     */
    private static final int FOUNDATION_DEPTH = 24;

    private static final int WALL_HEIGHT = 3;
    private static final int PILLAR_HEIGHT = 5;
    /**
     * Cells left open on each side of the centre line in the front wall, so the mouth is three
     * blocks wide.
     */
    private static final int DOOR_HALF_WIDTH = 1;
    /**
     * Chance of rubble for an outside cell on the intact side; FALLEN_RUBBLE is the chance on the
     * ruined side.
     */
    private static final float RUBBLE = 0.08f;
    private static final float FALLEN_RUBBLE = 0.22f;

    static final ResourceKey<LootTable> RIDGED_LOOT = ResourceKey.create(Registries.LOOT_TABLE,
        LorroVelMod.id("chests/ridged_shrine"));
    static final ResourceKey<LootTable> MARSH_LOOT = ResourceKey.create(Registries.LOOT_TABLE,
        LorroVelMod.id("chests/marsh_shrine"));

    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    private static final BlockState BRICKS = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
    private static final BlockState CRACKED = Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
    private static final BlockState BLACKSTONE = Blocks.BLACKSTONE.defaultBlockState();
    private static final BlockState POLISHED = Blocks.POLISHED_BLACKSTONE.defaultBlockState();
    private static final BlockState CHISELED = Blocks.CHISELED_POLISHED_BLACKSTONE.defaultBlockState();
    private static final BlockState GILDED = Blocks.GILDED_BLACKSTONE.defaultBlockState();
    private static final BlockState OBSIDIAN = Blocks.OBSIDIAN.defaultBlockState();
    private static final BlockState CRYING_OBSIDIAN = Blocks.CRYING_OBSIDIAN.defaultBlockState();
    private static final BlockState MUD_BRICKS = Blocks.MUD_BRICKS.defaultBlockState();
    private static final BlockState PACKED_MUD = Blocks.PACKED_MUD.defaultBlockState();
    private static final BlockState MUD = Blocks.MUD.defaultBlockState();
    private static final BlockState GRAVEL = Blocks.GRAVEL.defaultBlockState();
    private static final BlockState COARSE_DIRT = Blocks.COARSE_DIRT.defaultBlockState();
    private static final BlockState COBWEB = Blocks.COBWEB.defaultBlockState();
    /**
     * Still source state of the mod fluid, as a block, used to flood sunk marsh cells.
     */
    private static final BlockState FLUID = ModFluids.GLITCH_FLUID.getSource(false).createLegacyBlock();
    private static final BlockState LANTERN = Blocks.SOUL_LANTERN.defaultBlockState();
    private static final BlockState HANGING_LANTERN = LANTERN.setValue(LanternBlock.HANGING, true);

    private final SingularityShrineStructure.Style style;
    private final BlockPos centre;
    private final Direction facing;
    /**
     * +1 or -1: the across half that is ruined, mirrored through fallen(), the beams, the cobwebs
     * and the rubble.
     */
    private final int side;
    /**
     * Seed for random(), drawn once so every chunk derives the same picks.
     */
    private final long seed;

    public SingularityShrinePiece(SingularityShrineStructure.Style style, RandomSource random, BlockPos centre, Direction facing) {
        // The box covers the outer rubble disc and the cleared height above the floor.
        super(ModWorldgen.SINGULARITY_SHRINE_PIECE, 0,
            new BoundingBox(centre.getX() - REACH, centre.getY(), centre.getZ() - REACH,
                centre.getX() + REACH, centre.getY() + CLEAR_HEIGHT, centre.getZ() + REACH));
        this.style = style;
        this.centre = centre;
        this.facing = facing;
        this.side = random.nextBoolean() ? 1 : -1;
        this.seed = random.nextLong();
    }

    /**
     * Missing keys fall back to the ridged style (unless the stored name matches marsh), facing
     * data value 0, side 1 and seed 0.
     */
    public SingularityShrinePiece(CompoundTag tag) {
        super(ModWorldgen.SINGULARITY_SHRINE_PIECE, tag);
        this.style = tag.getStringOr("Style", "ridged").equals(SingularityShrineStructure.Style.MARSH.getSerializedName())
            ? SingularityShrineStructure.Style.MARSH : SingularityShrineStructure.Style.RIDGED;
        this.centre = new BlockPos(tag.getIntOr("CentreX", 0), tag.getIntOr("CentreY", 0), tag.getIntOr("CentreZ", 0));
        this.facing = Direction.from2DDataValue(tag.getIntOr("Facing", 0));
        this.side = tag.getIntOr("Side", 1);
        this.seed = tag.getLongOr("Seed", 0L);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putString("Style", this.style.getSerializedName());
        tag.putInt("CentreX", this.centre.getX());
        tag.putInt("CentreY", this.centre.getY());
        tag.putInt("CentreZ", this.centre.getZ());
        tag.putInt("Facing", this.facing.get2DDataValue());
        tag.putInt("Side", this.side);
        tag.putLong("Seed", this.seed);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos) {
        // The centre's Y is the floor level; the room's floor blocks sit at this height.
        int floor = this.centre.getY();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        boolean marsh = this.style == SingularityShrineStructure.Style.MARSH;

        // Clear a roomy chamber; in the marsh the sunken fallen corner floods with Glitch Fluid.
        for (int across = -HALF; across <= HALF; across++) {
            for (int along = -HALF; along <= HALF; along++) {
                // Sunk marsh cells drop their floor one block, and fluid fills the level where the
                // floor would be, so in the loop below y == floor holds only in that one cell.
                boolean sunk = marsh && fallen(across, along);
                int floorY = sunk ? floor - 1 : floor;
                // fillDown walks pos downward, so the next at() call must rebuild the floor
                // position before it is used again.
                fillDown(level, chunkBB, at(pos, across, floorY - 1, along));
                set(level, chunkBB, at(pos, across, floorY, along), floorBlock(across, along, at(pos, across, floorY, along)));
                // The top of the cleared space stays at floor + CLEAR_HEIGHT even when the floor
                // is lowered.
                for (int y = floorY + 1; y <= floor + CLEAR_HEIGHT; y++) {
                    set(level, chunkBB, at(pos, across, y, along), sunk && y == floor ? FLUID : AIR);
                }
            }
        }

        // Walls around the ring, with pillars at the corners; a gap in the front wall is left as the mouth.
        for (int across = -HALF; across <= HALF; across++) {
            for (int along = -HALF; along <= HALF; along++) {
                boolean edgeAcross = Math.abs(across) == HALF;
                boolean edgeAlong = Math.abs(along) == HALF;
                if (!edgeAcross && !edgeAlong) continue;
                // Sunk marsh ring cells start their wall at the floor level itself, covering the
                // fluid the clearing pass put there.
                int bottom = (marsh && fallen(across, along)) ? floor : floor + 1;
                if (edgeAcross && edgeAlong) {
                    int top = floor + pillarHeight(across, along);
                    for (int y = bottom; y <= top; y++) {
                        set(level, chunkBB, at(pos, across, y, along), pillar(y == top));
                    }
                    continue;
                }
                // The mouth cells get no wall; floorBlock gives them a threshold block instead.
                if (along == -HALF && Math.abs(across) <= DOOR_HALF_WIDTH) continue; // mouth
                int height = wallHeight(across, along, at(pos, across, floor, along));
                for (int y = bottom; y <= floor + height; y++) {
                    set(level, chunkBB, at(pos, across, y, along), wall(at(pos, across, y, along)));
                }
                // Slabs top only full-height walls, at a 35% chance; the random(at(...)) call
                // leaves pos on the cell just above the wall, and set then writes there.
                if (height == WALL_HEIGHT && random(at(pos, across, floor + height + 1, along), 4) < 0.35f) {
                    set(level, chunkBB, pos, slab());
                }
            }
        }

        // Beams left up: one across the back wall, one along a side wall, with a lantern hung beneath.
        int beamY = floor + PILLAR_HEIGHT;
        Direction.Axis acrossAxis = this.facing.getClockWise().getAxis();
        // With side = 1, across runs -4, -3, ..., 1 and stops before 2, so the beam spans the
        // intact half of the back wall to just past the centre; side = -1 mirrors this.
        for (int across = -side * (HALF - 1); across != side * (DOOR_HALF_WIDTH + 1); across += side) {
            set(level, chunkBB, at(pos, across, beamY, HALF), beam(acrossAxis));
        }
        // The side beam sits on the intact wall (across = -side * HALF), from along 4 down to 2.
        for (int along = HALF - 1; along >= DOOR_HALF_WIDTH + 1; along--) {
            set(level, chunkBB, at(pos, -side * HALF, beamY, along), beam(this.facing.getAxis()));
        }
        set(level, chunkBB, at(pos, -side * HALF, beamY - 1, DOOR_HALF_WIDTH + 1), HANGING_LANTERN);

        // The spawner at the centre of the chamber.
        set(level, chunkBB, at(pos, 0, floor + 1, 0), Blocks.SPAWNER.defaultBlockState());
        // pos still holds the spawner cell from the previous line; its entity is set only in the
        // chunk that contains it, using the supplied random instead of the position hash.
        if (chunkBB.isInside(pos)
            && level.getBlockEntity(pos) instanceof SpawnerBlockEntity spawner) {
            spawner.setEntityId(ModEntities.GLITCH_GALE, random);
        }

        // Reward behind the spawner, flanked by a pair of lantern-topped posts.
        for (int across : new int[] { -1, 1 }) {
            set(level, chunkBB, at(pos, across, floor + 1, HALF - 1), CHISELED);
            set(level, chunkBB, at(pos, across, floor + 2, HALF - 1), LANTERN);
        }
        // Facing the opposite of facing turns the chest toward the mouth.
        BlockState chest = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, this.facing.getOpposite());
        createChest(level, chunkBB, random, at(pos, 0, floor + 1, HALF - 1).immutable(),
            marsh ? MARSH_LOOT : RIDGED_LOOT, chest);

        if (marsh) {
            // The flood eats the sunken corner: a few loose blocks lie in the pool.
            for (int across = -HALF + 1; across < HALF; across++) {
                for (int along = -HALF + 1; along < HALF; along++) {
                    // Each fallen interior cell has a 15% chance of a block at floor level, which
                    // in sunk cells replaces the fluid.
                    if (fallen(across, along) && random(at(pos, across, floor, along), 5) < 0.15f) {
                        set(level, chunkBB, pos, rubble(pos));
                    }
                }
            }
        } else {
            furnishRidged(level, chunkBB, pos, floor);
        }
        // Both styles get the outside rubble.
        scatterRubble(level, chunkBB, pos, floor);
    }

    /**
     * Adds the ridged-only debris: rubble heaps, a fallen beam and cobwebs.
     */
    private void furnishRidged(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos, int floor) {
        // The fallen corner: heaps of rubble.
        for (int across = -HALF + 1; across < HALF; across++) {
            for (int along = -HALF + 1; along < HALF; along++) {
                // The skipped cells (across = side * 3, along -3 to -1) are the fallen beam's;
                // they count as fallen, because side * 3 * side = 3.
                if (!fallen(across, along) || (across == side * (DOOR_HALF_WIDTH + 2) && along <= -DOOR_HALF_WIDTH
                    && along >= -(DOOR_HALF_WIDTH + 2))) continue; // leave room for the fallen beam
                float heap = random(at(pos, across, floor + 1, along), 6);
                // 10% of cells get two blocks, 30% get one, the rest none; set evaluates at()
                // before rubble(pos), so each block's material comes from its own position.
                int height = heap < 0.10f ? 2 : heap < 0.40f ? 1 : 0;
                for (int up = 1; up <= height; up++) {
                    set(level, chunkBB, at(pos, across, floor + up, along), rubble(pos));
                }
            }
        }
        // A fallen beam lying on the floor.
        for (int along = -(DOOR_HALF_WIDTH + 2); along <= -(DOOR_HALF_WIDTH); along++) {
            set(level, chunkBB, at(pos, side * (DOOR_HALF_WIDTH + 2), floor + 1, along), beam(this.facing.getAxis()));
        }
        // Old cobwebs in the corners.
        for (int[] spot : new int[][] { { -side * (HALF - 1), HALF - 1 }, { -side * (HALF - 1), -(HALF - 1) }, { side * (DOOR_HALF_WIDTH + 1), HALF - 1 }, { -side * (HALF - 1), (HALF - 2) } }) {
            for (int up = 2; up <= PILLAR_HEIGHT - 1; up++) {
                if (random(at(pos, spot[0], floor + up, spot[1]), 7) < 0.45f) {
                    set(level, chunkBB, pos, COBWEB);
                }
            }
        }
    }

    /**
     * Roughens the ground and drops loose blocks in the ring between the walls and REACH.
     */
    private void scatterRubble(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos, int floor) {
        for (int across = -REACH; across <= REACH; across++) {
            for (int along = -REACH; along <= REACH; along++) {
                int out = Math.max(Math.abs(across), Math.abs(along));
                // Keeps cells outside the chamber square but inside a disc of radius 8.5 (72.25
                // squared): (8, 2) gives 68 and is kept, while (8, 3) gives 73 and is skipped.
                if (out <= HALF || across * across + along * along > (REACH + 0.5f) * (REACH + 0.5f)) continue;
                at(pos, across, floor, along);
                // Only the column's horizontal position matters to this check; the height is fixed
                // at the floor.
                if (!chunkBB.isInside(pos)) continue;
                // OCEAN_FLOOR_WG ignores fluids, so minus one gives the topmost solid block even
                // under water.
                int ground = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, pos.getX(), pos.getZ()) - 1;
                if (Math.abs(ground - floor) > 3) continue; // not on our level: don't pave cliffs or ravines
                pos.setY(ground);
                BlockState top = level.getBlockState(pos);
                float pick = random(pos, 8);
                // Only within two cells of the walls; since pick is below 0.75 here, ridged gravel
                // (pick < 0.45) takes 60% of the replacements and coarse dirt 40%.
                if (out <= HALF + 2 && (top.is(BlockTags.DIRT) || top.is(Blocks.GRASS_BLOCK)) && pick < 0.75f) {
                    level.setBlock(pos, bareGround(pick), Block.UPDATE_CLIENTS);
                }
                pos.setY(ground + 1);
                // The rockfall is heaviest on the fallen side.
                float chance = across * side > 0 ? FALLEN_RUBBLE : RUBBLE;
                // Rubble lands only in loose, dry cells, so it never overwrites solid terrain or
                // water.
                if (random(pos, 9) < chance && isLoose(level.getBlockState(pos)) && level.getFluidState(pos).isEmpty()) {
                    level.setBlock(pos, rubble(pos), Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /** Whether a footprint cell lies in the ruined side (where the walls have caved in). */
    private boolean fallen(int across, int along) {
        // With side = 1: across 3 is fallen anywhere; across 2 is fallen only toward the front
        // (along 2 + 1 = 3), so the ruin widens near the mouth.
        return across * this.side + (along < -DOOR_HALF_WIDTH ? 1 : 0) >= HALF - 2;
    }

    /**
     * Back corners rise 5 when intact and 3 on the ruined side; front corners rise 3 when intact
     * and 1 on the ruined side.
     */
    private int pillarHeight(int across, int along) {
        boolean back = along == HALF;
        boolean fallenSide = across * this.side > 0;
        if (back) return fallenSide ? PILLAR_HEIGHT - 2 : PILLAR_HEIGHT;
        return fallenSide ? 1 : PILLAR_HEIGHT - 2;
    }

    private int wallHeight(int across, int along, BlockPos pos) {
        float pick = random(pos, 3);
        // A fallen wall keeps one block at 45% and none otherwise; sunk marsh walls still get one
        // block at floor level, because their loop starts at floor.
        if (fallen(across, along)) return pick < 0.45f ? 1 : 0;
        int full = along == -HALF ? WALL_HEIGHT - 1 : WALL_HEIGHT;
        // Full height is 2 on the front wall and 3 elsewhere, split 12% full - 2, 23% full - 1,
        // 65% full; a front wall at full - 2 is 0 and leaves a gap.
        return pick < 0.12f ? full - 2 : pick < 0.35f ? full - 1 : full;
    }

    private BlockState floorBlock(int across, int along, BlockPos pos) {
        boolean marsh = this.style == SingularityShrineStructure.Style.MARSH;
        float distance = Mth.sqrt(across * across + along * along);
        int out = Math.max(Math.abs(across), Math.abs(along));
        // Ring cells are excluded so that fallen walls keep their footing.
        if (fallen(across, along) && out < HALF) {
            float pick = random(pos, 10);
            if (marsh) return pick < 0.30f ? PACKED_MUD : MUD;
            // The ridged ruin floor is 15% holes, 25% gravel, 30% cracked bricks and 30%
            // blackstone.
            return pick < 0.15f ? AIR : pick < 0.40f ? GRAVEL : pick < 0.70f ? CRACKED : BLACKSTONE;
        }
        // Distance 0 is crying obsidian; 1 and √2 make 8 obsidian cells; 2 and √5 make 12 gilded
        // cells; √8 ≈ 2.83 falls through to the rules below.
        if (distance < 0.5f) return CRYING_OBSIDIAN;
        if (distance < 1.5f) return OBSIDIAN;
        if (distance < 2.5f) return GILDED;
        if (along == -HALF && Math.abs(across) <= DOOR_HALF_WIDTH) return marsh ? POLISHED : GILDED;
        if (out == HALF) return wall(pos); // the floor runs out under the walls
        if (out == HALF - 1) return marsh ? POLISHED : BRICKS;
        if (marsh) return random(pos, 11) < 0.25f ? PACKED_MUD : MUD_BRICKS;
        return random(pos, 11) < 0.10f ? CRACKED : RidgedWood.PLANKS.defaultBlockState();
    }

    private BlockState wall(BlockPos pos) {
        // Salt 1 is shared by walls and rubble fallbacks; a 2% pick gives corrupted stone in
        // either style.
        float pick = random(pos, 1);
        if (pick < 0.02f) return ModBlocks.CORRUPTED_STONE.defaultBlockState();
        if (this.style == SingularityShrineStructure.Style.MARSH) {
            return pick < 0.25f ? PACKED_MUD : pick < 0.33f ? BLACKSTONE : MUD_BRICKS;
        }
        // Ridged walls are 2% gilded, 16% cracked, 8% blackstone and 72% bricks, after the
        // corrupted-stone share.
        return pick < 0.04f ? GILDED : pick < 0.20f ? CRACKED : pick < 0.28f ? BLACKSTONE : BRICKS;
    }

    private BlockState pillar(boolean top) {
        // Marsh pillars are polished, with a chiseled cap; ridged pillars are plain logs with the
        // default axis.
        if (this.style == SingularityShrineStructure.Style.MARSH) return top ? CHISELED : POLISHED;
        return RidgedWood.LOG.defaultBlockState();
    }

    private BlockState beam(Direction.Axis axis) {
        // Marsh beams are bricks and so ignore the axis.
        if (this.style == SingularityShrineStructure.Style.MARSH) return Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
        return RidgedWood.LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, axis);
    }

    private BlockState slab() {
        Block slab = this.style == SingularityShrineStructure.Style.MARSH
            ? Blocks.MUD_BRICK_SLAB : Blocks.POLISHED_BLACKSTONE_BRICK_SLAB;
        return slab.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.BOTTOM);
    }

    private BlockState rubble(BlockPos pos) {
        float pick = random(pos, 12);
        // 25% are slabs; the ridged style then has 10% gravel and 7% wooden slabs, and the rest
        // fall back to wall().
        if (pick < 0.25f) return slab();
        if (this.style == SingularityShrineStructure.Style.RIDGED && pick < 0.35f) return GRAVEL;
        if (this.style == SingularityShrineStructure.Style.RIDGED && pick < 0.42f) return RidgedWood.SLAB.defaultBlockState();
        return wall(pos);
    }

    /**
     * pick is the caller's value, already below 0.75.
     */
    private BlockState bareGround(float pick) {
        if (this.style == SingularityShrineStructure.Style.MARSH) return pick < 0.40f ? PACKED_MUD : MUD;
        return pick < 0.45f ? GRAVEL : COARSE_DIRT;
    }

    /** A mutable position {@code across} cells to the right of {@code facing} and {@code along} cells along it. */
    private BlockPos.MutableBlockPos at(BlockPos.MutableBlockPos pos, int across, int y, int along) {
        Direction right = this.facing.getClockWise();
        // The position is written into pos, which is also returned. Example: facing north, right
        // is east, so across 2 and along 3 give centre x + 2 and z - 3.
        return pos.set(
            this.centre.getX() + this.facing.getStepX() * along + right.getStepX() * across,
            y,
            this.centre.getZ() + this.facing.getStepZ() * along + right.getStepZ() * across);
    }

    /**
     * Each salt gives an independent pick at the same position, so no two decisions share a value.
     */
    private float random(BlockPos pos, int salt) {
        // The int coordinates widen to long before they are multiplied.
        long h = this.seed ^ (salt * -3335678366873096957L) ^ (pos.getX() * 0x9E3779B97F4A7C15L)
            ^ (pos.getY() * 0xC2B2AE3D27D4EB4FL) ^ (pos.getZ() * 0x165667B19E3779B9L);
        h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        // The top 24 bits divided by 2^24 give a value in [0, 1).
        return (h >>> 40) / (float) (1 << 24);
    }

    /** Walks a loose column down and plants a foundation block at every loose cell; stops at the first solid one. */
    private void fillDown(WorldGenLevel level, BoundingBox chunkBB, BlockPos.MutableBlockPos pos) {
        BlockState foundation = this.style == SingularityShrineStructure.Style.MARSH ? PACKED_MUD : BLACKSTONE;
        // Stops after FOUNDATION_DEPTH cells, at the level just above the world minimum, or on
        // leaving the chunk box.
        for (int i = 0; i < FOUNDATION_DEPTH && pos.getY() > level.getMinY() && chunkBB.isInside(pos); i++) {
            if (!isLoose(level.getBlockState(pos))) break;
            level.setBlock(pos, foundation, Block.UPDATE_CLIENTS);
            pos.move(0, -1, 0);
        }
    }

    /** Ground waiting for a foundation: air, fluids, replaceable blocks, leaves and flowers. */
    private static boolean isLoose(BlockState state) {
        // Fluid-bearing states count as loose, so foundations fill water and waterlogged blocks as
        // well.
        return state.isAir() || !state.getFluidState().isEmpty() || state.canBeReplaced()
            || state.is(BlockTags.LEAVES) || state.is(BlockTags.FLOWERS);
    }

    private static void set(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, BlockState block) {
        // Writes outside the chunk box are dropped. UPDATE_CLIENTS alone sends the change to
        // clients without neighbour updates.
        if (chunkBB.isInside(pos)) level.setBlock(pos, block, Block.UPDATE_CLIENTS);
    }
}
