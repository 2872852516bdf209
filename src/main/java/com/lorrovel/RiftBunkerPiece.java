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
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.ChiseledBookShelfBlock;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SpeleothemBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.TripWireBlock;
import net.minecraft.world.level.block.TripWireHookBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.SpeleothemThickness;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * One piece of the buried bunker: a room, a corridor or the access shaft. Every piece builds its own shell
 * and furniture in {@link #postProcess}, so saving a piece saves the room.
 */
public class RiftBunkerPiece extends StructurePiece
{
/** The piece types with their width, depth and shell height. */
enum Kind
{
	HUB(11, 11, 6),
	/**
	 * Depth 0 is not used; a corridor's length comes from layout.
	 */
	CORRIDOR(5, 0, 4),
	LAB(11, 11, 6),
	OFFICE(9, 9, 5),
	BUNKS(9, 11, 5),
	STORAGE(9, 9, 5),
	GENERATOR(9, 9, 6),
	SPAWNER(9, 9, 5),
	VAULT(9, 13, 5),
	/**
	 * Height 0 is not used; the shaft's height runs up to groundTop.
	 */
	SHAFT(3, 3, 0)
	;
	final int width;
	final int depth;
	final int height;

	Kind(int width, int depth, int height)
	{
		this.width = width;
		this.depth = depth;
		this.height = height;
	}
}

/** What a corridor may be rigged with. Rooms are never trapped. */
enum Trap
{
	/**
	 * NONE must stay first, because layout rolls from index 1 on.
	 */
	NONE, ARROWS, FLAMES, TNT, PIT
}

/**
 * HUB_REACH is 11 / 2 = 5: the hub reaches five cells each way from its centre.
 */
static final int HUB_HEIGHT = Kind.HUB.height;
static final int HUB_REACH = Kind.HUB.width / 2;

private static final int MIN_CORRIDOR = 4;
private static final int MAX_CORRIDOR = 8;
/** Chance a side room's corridor is trapped. */
private static final float TRAP_CHANCE = 0.65F;
/** How deep the pit trap is dug below the corridor floor. */
private static final int PIT_DEPTH = 6;

static final ResourceKey<LootTable> ROOM_LOOT = ResourceKey.create(Registries.LOOT_TABLE, LorroVelMod.id("chests/rift_bunker"));
static final ResourceKey<LootTable> VAULT_LOOT = ResourceKey.create(Registries.LOOT_TABLE, LorroVelMod.id("chests/rift_bunker_vault"));

private static final BlockState AIR = Blocks.AIR.defaultBlockState();
private static final BlockState CONCRETE = Blocks.CONCRETE.pick(DyeColor.LIGHT_GRAY).defaultBlockState();
private static final BlockState DARK_CONCRETE = Blocks.CONCRETE.pick(DyeColor.GRAY).defaultBlockState();
private static final BlockState SMOOTH_STONE = Blocks.SMOOTH_STONE.defaultBlockState();
private static final BlockState TILES = Blocks.DEEPSLATE_TILES.defaultBlockState();
private static final BlockState CRACKED_TILES = Blocks.CRACKED_DEEPSLATE_TILES.defaultBlockState();
private static final BlockState ANDESITE = Blocks.POLISHED_ANDESITE.defaultBlockState();
private static final BlockState COPPER = Blocks.CUT_COPPER.waxed().weathered().defaultBlockState();
private static final BlockState IRON = Blocks.IRON_BLOCK.defaultBlockState();
private static final BlockState PLATING = ModBlocks.VAULT_PLATING.defaultBlockState();
private static final BlockState COBWEB = Blocks.COBWEB.defaultBlockState();
private static final BlockState LAMP = Blocks.REDSTONE_LAMP.defaultBlockState();
private static final BlockState LANTERN = Blocks.COPPER_LANTERN.waxed().exposed().defaultBlockState().setValue(LanternBlock.HANGING, true);

private final Kind kind;
private final Direction facing;
private final long seed;
private final String code;
private final int note;
private final Trap trap;
private final int trapAt;

private RiftBunkerPiece(Kind kind, BoundingBox box, Direction facing, long seed, String code, int note, Trap trap, int trapAt)
{
	// Every piece is made at generation depth 0.
	super(ModWorldgen.RIFT_BUNKER_PIECE, 0, box);
	this.kind = kind;
	this.facing = facing;
	this.seed = seed;
	this.code = code;
	this.note = note;
	this.trap = trap;
	this.trapAt = trapAt;
}

public RiftBunkerPiece(CompoundTag tag)
{
	super(ModWorldgen.RIFT_BUNKER_PIECE, tag);
	// valueOf throws IllegalArgumentException for a name it does not know; the defaults only cover
	// missing keys. Renaming a Kind or Trap constant breaks pieces that are already saved.
	this.kind = Kind.valueOf(tag.getStringOr("Kind", Kind.HUB.name()));
	this.facing = Direction.from2DDataValue(tag.getIntOr("Facing", 0));
	this.seed = tag.getLongOr("Seed", 0L);
	// The default is four characters so that charAt works for notes 0..3.
	this.code = tag.getStringOr("Code", "0000");
	this.note = tag.getIntOr("Note", -1);
	this.trap = Trap.valueOf(tag.getStringOr("Trap", Trap.NONE.name()));
	this.trapAt = tag.getIntOr("TrapAt", 0);
}

@Override
protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag)
{
	tag.putString("Kind", this.kind.name());
	tag.putInt("Facing", this.facing.get2DDataValue());
	tag.putLong("Seed", this.seed);
	tag.putString("Code", this.code);
	tag.putInt("Note", this.note);
	tag.putString("Trap", this.trap.name());
	tag.putInt("TrapAt", this.trapAt);
}

/**
 * Lays out the hub, two rooms in a row on three of its sides and the vault on the fourth, with the
 * corridors between them. Which room sits where, how far the corridors run and where traps hang all come
 * from {@code random}.
 *
 * @param x,z the centre of the hub
 */
static List<RiftBunkerPiece> layout(RandomSource random, int x, int z, String code)
{
	List<RiftBunkerPiece> rooms = new ArrayList<>();
	List<RiftBunkerPiece> corridors = new ArrayList<>();
	// Every draw from random happens in a fixed order. Adding, removing or reordering a draw
	// changes every bunker made from the same seed. The hub is always first in the returned list.
	rooms.add(new RiftBunkerPiece(Kind.HUB, new BoundingBox(x - HUB_REACH, 0, z - HUB_REACH, x + HUB_REACH, HUB_HEIGHT, z + HUB_REACH), Direction.NORTH, random.nextLong(), code, -1, Trap.NONE, 0));

	// The first shuffled side leads to the vault; the other three each get two rooms.
	List<Direction> sides = new ArrayList<>(List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));
	Util.shuffle(sides, random);
	List<Kind> others = new ArrayList<>(List.of(Kind.BUNKS, Kind.STORAGE, Kind.GENERATOR));
	Util.shuffle(others, random);
	// Two spawner rooms, the lab, the office and two of the three other kinds.
	List<Kind> kinds = new ArrayList<>(List.of(Kind.SPAWNER, Kind.SPAWNER, Kind.LAB, Kind.OFFICE, others.get(0), others.get(1)));
	Util.shuffle(kinds, random);
	// There are six room slots but only four code digits. Digit d goes to room order[d], and the
	// two rooms left at -1 get no lectern.
	int[] notes = {-1, -1, -1, -1, -1, -1};
	List<Integer> order = new ArrayList<>(List.of(0, 1, 2, 3, 4, 5));
	Util.shuffle(order, random);

	for (int digit = 0; digit < 4; digit++)
	{
		notes[order.get(digit)] = digit;
	}

	int next = 0;

	for (int i = 1; i < 4; i++)
	{
		Direction side = sides.get(i);
		int wall = HUB_REACH;

		for (int room = 0; room < 2; room++)
		{
			Kind kind = kinds.get(next);
			// With wall 5 the roll gives roomStart 10..14. The corridor spans wall..roomStart
			// inclusive, so its frame length is 5..9.
			int roomStart = wall + MIN_CORRIDOR + random.nextInt(MAX_CORRIDOR - MIN_CORRIDOR + 1) + 1;
			int length = roomStart - wall;
			Trap trap = Trap.NONE;
			int trapAt = 0;

			if (random.nextFloat() < TRAP_CHANCE)
			{
				Trap[] traps = Trap.values();

				trap = traps[1 + random.nextInt(traps.length - 1)];
				// The pit reaches three cells on from trapAt, so it has to start further from the far end. Index 0 is NONE and is skipped.
				trapAt = trap == Trap.PIT ? 1 + random.nextInt(length - 3) : 1 + random.nextInt(length - 1);
			}

			corridors.add(new RiftBunkerPiece(Kind.CORRIDOR, box(x, z, side, wall, roomStart, Kind.CORRIDOR.width / 2, Kind.CORRIDOR.height), side, random.nextLong(), code, -1, trap, trapAt));
			// Rooms keep this in trapAt; a spawner room uses it to pick its mob.
			int mob = random.nextInt(3);

			rooms.add(new RiftBunkerPiece(kind, box(x, z, side, roomStart, roomStart + kind.depth - 1, kind.width / 2, kind.height), side, random.nextLong(), code, notes[next], Trap.NONE, mob));
			// The next corridor starts from this room's far wall.
			wall = roomStart + kind.depth - 1;
			next++;
		}
	}

	Direction side = sides.get(0);
	// Gives a vault start of 10..12, so its corridor is 5..7 long and is never trapped.
	int vaultStart = HUB_REACH + MIN_CORRIDOR + random.nextInt(3) + 1;

	corridors.add(new RiftBunkerPiece(Kind.CORRIDOR, box(x, z, side, HUB_REACH, vaultStart, Kind.CORRIDOR.width / 2, Kind.CORRIDOR.height), side, random.nextLong(), code, -1, Trap.NONE, 0));
	rooms.add(new RiftBunkerPiece(Kind.VAULT, box(x, z, side, vaultStart, vaultStart + Kind.VAULT.depth - 1, Kind.VAULT.width / 2, Kind.VAULT.height), side, random.nextLong(), code, -1, Trap.NONE, 0));
	// Corridors go after every room in the list. Each corridor's first and last cells lie on the
	// hub's or a room's wall, and carving its inside opens the doorway through that wall.
	rooms.addAll(corridors);

	return rooms;
}

/** The ladder shaft from the hub's roof up to {@code groundTop}. */
static RiftBunkerPiece shaft(RiftBunkerPiece hub, int groundTop)
{
	BlockPos column = hub.shaftColumn();
	// The bottom layer is the hub's roof, so the shaft's ladder replaces the roof cell above the
	// hub ladder.
	BoundingBox box = new BoundingBox(column.getX() - 1, hub.getBoundingBox().maxY(), column.getZ() - 1,
											 column.getX() + 1, groundTop, column.getZ() + 1);
	return new RiftBunkerPiece(Kind.SHAFT, box, hub.facing, hub.seed, hub.code, -1, Trap.NONE, 0);
}

/** Where the shaft stands: above the hub's ladder. */
BlockPos shaftColumn()
{
	RiftBunkerPiece.Frame frame = RiftBunkerPiece.Frame.of(this.getBoundingBox(), this.facing);

	// Along 1, across -(half - 1) is the same cell as the hub's ladder, -4 for the hub.
	return frame.at(new BlockPos.MutableBlockPos(), 1, 0, -(frame.half() - 1)).immutable();
}

/** Shifts the piece by the given offset. */
void moveBy(int dx, int dy, int dz)
{
	// Layout boxes start at y 0. Every piece of one bunker has to get the same offset, or
	// corridors and rooms stop meeting.
	this.move(dx, dy, dz);
}

/**
 * The box reaching from {@code from} to {@code to} blocks out from (x, z) towards {@code side}, and
 * {@code half} blocks to each side of that line.
 */
private static BoundingBox box(int x, int z, Direction side, int from, int to, int half, int height)
{
	// Example: side EAST, x = 100, from 5, to 12 gives x 105..112. For WEST the same numbers give
	// 88..95, hence the min/max below.
	int x0 = x + side.getStepX() * from;
	int x1 = x + side.getStepX() * to;
	int z0 = z + side.getStepZ() * from;
	int z1 = z + side.getStepZ() * to;

	if (side.getAxis() == Direction.Axis.X)
	{
		return new BoundingBox(Math.min(x0, x1), 0, z - half, Math.max(x0, x1), height, z + half);
	}

	return new BoundingBox(x - half, 0, Math.min(z0, z1), x + half, height, Math.max(z0, z1));
}

@Override
public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos)
{
	// The shaft uses no Frame; its facing only orients the ladder and the trapdoor.
	if (this.kind == Kind.SHAFT)
	{
		this.buildShaft(level, chunkBB);

		return;
	}

	RiftBunkerPiece.Frame frame = RiftBunkerPiece.Frame.of(this.getBoundingBox(), this.facing);

	if (this.kind == Kind.CORRIDOR)
	{
		this.buildCorridor(level, chunkBB, frame);

		return;
	}

	// The shell goes first because furnishing overwrites shell cells: dispensers in walls and the
	// vault's plating.
	this.buildShell(level, chunkBB, frame);

	switch (this.kind)
	{
		case HUB -> this.furnishHub(level, chunkBB, random, frame);
		case LAB -> this.furnishLab(level, chunkBB, random, frame);
		case OFFICE -> this.furnishOffice(level, chunkBB, random, frame);
		case BUNKS -> this.furnishBunks(level, chunkBB, random, frame);
		case STORAGE -> this.furnishStorage(level, chunkBB, random, frame);
		case GENERATOR -> this.furnishGenerator(level, chunkBB, random, frame);
		case SPAWNER -> this.furnishSpawnerRoom(level, chunkBB, random, frame);
		case VAULT -> this.furnishVault(level, chunkBB, random, frame);
		default -> { }
	}
}

private void buildShell(WorldGenLevel level, BoundingBox chunkBB, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

	for (int along = 0; along <= frame.length(); along++)
	{
		for (int across = -frame.half(); across <= frame.half(); across++)
		{
			boolean inside = along > 0 && along < frame.length() && Math.abs(across) < frame.half();

			for (int up = 0; up <= this.kind.height; up++)
			{
				frame.at(pos, along, up, across);

				if (inside && up > 0 && up < this.kind.height)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, AIR);
				}
				else if (inside && up == 0)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, this.floor(frame, along, across, pos));
				}
				else if (inside && up == this.kind.height)
				{
					// floorMod keeps the lamp grid regular on the negative side. Across -2 gives
					// 1, where % would give -2.
					RiftBunkerPiece.set(level, chunkBB, pos, along % 3 == 2 && Math.floorMod(across, 3) == 1 ? LAMP : SMOOTH_STONE);
				}
				else
				{
					RiftBunkerPiece.set(level, chunkBB, pos, this.wall(pos));
				}
			}
		}
	}
}

private BlockState floor(RiftBunkerPiece.Frame frame, int along, int across, BlockPos pos)
{
	if (this.kind == Kind.HUB)
	{
		// For the hub, middle is 5.
		int middle = frame.length() / 2;

		// Tiles, with a cross of copper through the middle.
		return along == middle || across == 0 ? COPPER : this.random(pos, 3) < 0.15F ? CRACKED_TILES : TILES;
	}

	if (this.kind == Kind.VAULT)
	{
		return this.random(pos, 3) < 0.15F ? CRACKED_TILES : TILES;
	}

	// Other rooms: dark concrete along the edges, polished andesite within.
	boolean edge = along == 1 || along == frame.length() - 1 || Math.abs(across) == frame.half() - 1;

	return edge ? DARK_CONCRETE : ANDESITE;
}

private void furnishHub(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int inner = frame.half() - 1;
	int far = frame.length() - 1;

	// The ladder up into the shaft.
	for (int up = 1; up < this.kind.height; up++)
	{
		// This must stay at the cell shaftColumn() computes, or the shaft will not sit above the
		// ladder.
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, 1, up, -inner), Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, this.facing));
	}

	BlockState barrel = Blocks.BARREL.defaultBlockState().setValue(BarrelBlock.FACING, Direction.UP);

	// Barrels in the corners, some stacked two high.
	for (int[] spot : new int[][]{{far, -inner}, {far, -inner + 1}, {far - 1, -inner}, {1, inner - 1}})
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, spot[0], 1, spot[1]), barrel);

		if (this.random(pos, 4) < 0.5F)
		{
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, spot[0], 2, spot[1]), barrel);
		}
	}

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, 1, 1, inner), Blocks.CARTOGRAPHY_TABLE.defaultBlockState());
	this.chest(level, chunkBB, random, frame.at(pos, far, 1, inner), ROOM_LOOT, this.facing.getOpposite());

	for (int[] spot : new int[][]{{3, 2}, {3, -2}, {far - 2, 2}, {far - 2, -2}})
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, spot[0], this.kind.height - 1, spot[1]), LANTERN);
	}

	this.cobwebs(level, chunkBB, frame, 0.3F, 0.03F);
}

private void furnishLab(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int middle = frame.length() / 2;
	int side = frame.half() - 1;
	Direction right = this.facing.getClockWise();
	Direction inwardsFromLeft = right;

	// A glass tank framed in obsidian and copper, one block in from the right wall.
	int ring = side - 1;

	for (int along = middle - 1; along <= middle + 1; along++)
	{
		for (int up = 1; up <= 4; up++)
		{
			boolean edge = along != middle || up == 4;
			BlockState block;

			if (edge)
			{
				// The side columns have crying obsidian at the base and copper above; the middle
				// column has obsidian at the base, glass in the middle and copper at the top.
				block = up == 1 && along != middle ? Blocks.CRYING_OBSIDIAN.defaultBlockState() : COPPER;
			}
			else if (up == 1)
			{
				block = Blocks.CRYING_OBSIDIAN.defaultBlockState();
			}
			else
			{
				// The pane connects along the facing axis, joining it to the copper columns at
				// middle ± 1.
				block = Blocks.STAINED_GLASS_PANE.pick(DyeColor.PURPLE).defaultBlockState()
					.setValue(CrossCollisionBlock.PROPERTY_BY_DIRECTION.get(this.facing), true)
					.setValue(CrossCollisionBlock.PROPERTY_BY_DIRECTION.get(this.facing.getOpposite()), true);
			}

			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, up, ring), block);
		}
	}

	for (int along : new int[]{middle - 1, middle + 1})
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 5, ring), Blocks.LIGHTNING_ROD.waxed().weathered().defaultBlockState());
	}

	// Copper grates behind the tank.
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle, 1, side), Blocks.COPPER_GRATE.waxed().oxidized().defaultBlockState());
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle, 2, side), Blocks.COPPER_GRATE.waxed().oxidized().defaultBlockState());

	for (int along : new int[]{middle - 3, middle + 3})
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, ring), Blocks.AMETHYST_CLUSTER.defaultBlockState());
	}

	BlockState counter = Blocks.SMOOTH_STONE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP);

	for (int along = 2; along <= frame.length() - 2; along++)
	{
		frame.at(pos, along, 1, -side);

		if (along == 2)
		{
			RiftBunkerPiece.set(level, chunkBB, pos, Blocks.CAULDRON.defaultBlockState());
		}
		else if (along == frame.length() - 2)
		{
			this.chest(level, chunkBB, random, pos, ROOM_LOOT, inwardsFromLeft);
		}
		else
		{
			RiftBunkerPiece.set(level, chunkBB, pos, counter);

			if (along == 4)
			{
				RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 2, -side), Blocks.BREWING_STAND.defaultBlockState());
			}
		}
	}

	this.noteOrLectern(level, chunkBB, frame.at(pos, middle, 1, -side + 1), inwardsFromLeft);
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle, this.kind.height - 1, 0), LANTERN);
	this.cobwebs(level, chunkBB, frame, 0.5F, 0.05F);

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle + 2, 1, ring), Blocks.IRON_BARS.defaultBlockState());
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle - 2, 1, ring), Blocks.IRON_BARS.defaultBlockState());
}

private void furnishOffice(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int side = frame.half() - 1;
	Direction right = this.facing.getClockWise();

	// Bookshelves along the left wall, about one in five of them chiseled.
	for (int along = 1; along < frame.length(); along++)
	{
		for (int up = 1; up <= 2; up++)
		{
			// frame.at is evaluated before the roll, so each shelf rolls at its own cell.
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, up, -side), this.random(pos, 5) < 0.2F
				? Blocks.CHISELED_BOOKSHELF.defaultBlockState().setValue(ChiseledBookShelfBlock.FACING, right)
				: Blocks.BOOKSHELF.defaultBlockState());
		}
	}

	BlockState desk = Blocks.SPRUCE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP);

	for (int along = 3; along <= 5; along++)
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, side), desk);
	}

	// The chair at the desk.
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, 4, 1, side - 1), Blocks.SPRUCE_STAIRS.defaultBlockState().setValue(StairBlock.FACING, right));
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, 5, 2, side), Blocks.POTTED_DEAD_BUSH.defaultBlockState());
	this.noteOrLectern(level, chunkBB, frame.at(pos, 2, 1, side), right.getOpposite());
	this.chest(level, chunkBB, random, frame.at(pos, frame.length() - 1, 1, side), ROOM_LOOT, right.getOpposite());
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, frame.length() / 2, this.kind.height - 1, 0), LANTERN);
	this.cobwebs(level, chunkBB, frame, 0.4F, 0.04F);
}

private void furnishBunks(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int side = frame.half() - 1;
	Direction right = this.facing.getClockWise();

	for (int along = 2; along <= frame.length() - 2; along += 2)
	{
		for (int c : new int[]{-side, side})
		{
			// The right-hand slot at along 2 is kept free for the lectern placed below. It stays
			// empty when this room holds no note.
			if (c > 0 && along == 2)
			{
				continue;
			}

			Direction towardsWall = c > 0 ? right : right.getOpposite();
			BlockState bed = Blocks.BED.pick(this.random(frame.at(pos, along, 1, c), 6) < 0.5F ? DyeColor.WHITE : DyeColor.LIGHT_GRAY).defaultBlockState().setValue(BedBlock.FACING, towardsWall);

			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, c), bed.setValue(BedBlock.PART, BedPart.HEAD));
			// A bed's FACING points from foot to head, so the head sits against the wall and the
			// foot one cell inwards.
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, c - Integer.signum(c)), bed.setValue(BedBlock.PART, BedPart.FOOT));
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along + 1, 1, c), Blocks.BARREL.defaultBlockState().setValue(BarrelBlock.FACING, Direction.UP));
		}
	}

	this.noteOrLectern(level, chunkBB, frame.at(pos, 2, 1, side), right.getOpposite());
	this.chest(level, chunkBB, random, frame.at(pos, 1, 1, -side), ROOM_LOOT, right);
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, frame.length() / 2, this.kind.height - 1, 0), LANTERN);
	this.cobwebs(level, chunkBB, frame, 0.5F, 0.06F);
}

private void furnishStorage(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int side = frame.half() - 1;
	Direction right = this.facing.getClockWise();
	BlockState barrel = Blocks.BARREL.defaultBlockState().setValue(BarrelBlock.FACING, Direction.UP);

	for (int along = 1; along < frame.length(); along++)
	{
		for (int c : new int[]{-side, side})
		{
			Direction inwards = c > 0 ? right.getOpposite() : right;

			// When note is below 0, noteOrLectern places nothing and the lectern slot stays empty.
			if (along == 4 && c < 0 || along == 2 && c > 0)
			{
				this.chest(level, chunkBB, random, frame.at(pos, along, 1, c), ROOM_LOOT, inwards);
			}
			else if (along == 6 && c > 0)
			{
				this.noteOrLectern(level, chunkBB, frame.at(pos, along, 1, c), inwards);
			}
			else
			{
				RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, c), barrel);

				if (this.random(pos, 4) < 0.55F)
				{
					RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 2, c), barrel);
				}
			}
		}
	}

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, frame.length() / 2, this.kind.height - 1, 0), LANTERN);
	this.cobwebs(level, chunkBB, frame, 0.6F, 0.05F);
}

private void furnishGenerator(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int middle = frame.length() / 2;
	int side = frame.half() - 1;
	Direction right = this.facing.getClockWise();

	// The generator against the left wall: an iron casing around a copper bulb, grates and rods on top.
	for (int along = middle - 1; along <= middle + 1; along++)
	{
		for (int c = -side; c <= -side + 1; c++)
		{
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, c), IRON);
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 2, c), along == middle ? Blocks.COPPER_BULB.waxed().weathered().defaultBlockState() : IRON);
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 3, c), Blocks.COPPER_GRATE.waxed().weathered().defaultBlockState());
		}

		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 4, -side), Blocks.LIGHTNING_ROD.waxed().exposed().defaultBlockState());
	}

	for (int along : new int[]{middle - 1, middle + 1})
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, side), Blocks.BLAST_FURNACE.defaultBlockState().setValue(AbstractFurnaceBlock.FACING, right.getOpposite()));
	}

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle, 1, side), Blocks.COAL_BLOCK.defaultBlockState());
	this.noteOrLectern(level, chunkBB, frame.at(pos, frame.length() - 2, 1, side), right.getOpposite());
	this.chest(level, chunkBB, random, frame.at(pos, 1, 1, side), ROOM_LOOT, right.getOpposite());
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle, this.kind.height - 1, 1), LANTERN);
	this.cobwebs(level, chunkBB, frame, 0.4F, 0.04F);
}

private void furnishSpawnerRoom(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int middle = frame.length() / 2;
	int side = frame.half() - 1;
	Direction right = this.facing.getClockWise();

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, middle, 1, 0), Blocks.SPAWNER.defaultBlockState());

	if (chunkBB.isInside(pos) && level.getBlockEntity(pos) instanceof SpawnerBlockEntity spawner)
	{
		// For rooms, trapAt holds the 0..2 mob roll from layout.
		EntityType<?> mob = switch (this.trapAt)
		{
			case 1 -> EntityTypes.SKELETON;
			case 2 -> EntityTypes.SPIDER;
			default -> EntityTypes.ZOMBIE;
		};

		spawner.setEntityId(mob, random);
	}

	this.chest(level, chunkBB, random, frame.at(pos, middle, 1, -side), ROOM_LOOT, right);
	this.noteOrLectern(level, chunkBB, frame.at(pos, middle + 2, 1, side), right.getOpposite());
	this.cobwebs(level, chunkBB, frame, 0.7F, 0.1F);
}

private void furnishVault(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	Direction right = this.facing.getClockWise();
	// Along 1..5 before the door is the antechamber.
	int front = 6; // where the vault door sits
	int back = frame.length();

	// The plated strongroom from the door to the back wall.
	for (int along = front; along <= back; along++)
	{
		for (int across = -3; across <= 3; across++)
		{
			for (int up = 0; up <= this.kind.height; up++)
			{
				// Along == back is the room's own back wall, which this loop replaces with
				// plating.
				boolean inside = along > front && along < back && Math.abs(across) < 3 && up > 0 && up < this.kind.height;

				RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, up, across), inside ? AIR : PLATING);
			}
		}
	}

	BlockState door = ModBlocks.VAULT_DOOR.defaultBlockState().setValue(DoorBlock.FACING, this.facing);

	// setBlock places only the given state, so both door halves are written.
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, front, 1, 0), door.setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, front, 2, 0), door.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
	// The keypad beside the door, set to the bunker's code.
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, front - 1, 2, 1), ModBlocks.KEYPAD.defaultBlockState().setValue(KeypadBlock.FACING, this.facing.getOpposite()));

	if (chunkBB.isInside(pos) && level.getBlockEntity(pos) instanceof KeypadBlockEntity keypad)
	{
		keypad.setCode(this.code);
	}

	// Yellow and black stripes in front of the door.
	for (int across = -3; across <= 3; across++)
	{
		// floorMod keeps negative across values in step: -2, 0 and 2 are yellow; ±1 and ±3 are
		// black.
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, front - 1, 0, across), Blocks.CONCRETE.pick(Math.floorMod(across, 2) == 0 ? DyeColor.YELLOW : DyeColor.BLACK).defaultBlockState());
	}

	// Arrow dispensers in both side walls, aimed across the approach.
	for (int c : new int[]{-4, 4})
	{
		// Across ±4 is the room's own wall (half 4), so the dispensers sit flush in it.
		Direction inwards = c > 0 ? right.getOpposite() : right;

		this.dispenser(level, chunkBB, frame.at(pos, front - 2, 2, c), inwards, new ItemStack(Items.ARROW, 9));
	}

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, 3, this.kind.height - 1, 0), LANTERN);

	// Carpet down the strongroom.
	for (int along = front + 1; along < back; along++)
	{
		for (int across = -1; across <= 1; across++)
		{
			RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, across), Blocks.CARPET.pick(DyeColor.PURPLE).defaultBlockState());
		}
	}

	// This replaces the middle carpet cell laid above.
	this.chest(level, chunkBB, random, frame.at(pos, back - 1, 1, 0), VAULT_LOOT, this.facing.getOpposite());

	for (int c : new int[]{-2, 2})
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, back - 1, 1, c), Blocks.SOUL_LANTERN.defaultBlockState());
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, back - 2, 1, c), Blocks.AMETHYST_CLUSTER.defaultBlockState());
	}
}

private void buildCorridor(WorldGenLevel level, BoundingBox chunkBB, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int roof = this.kind.height;
	int half = frame.half();

	// Cells at along 0 and along == length share the wall of the neighbouring room. The AIR branch
	// below does not check for ends, so those walls are cut into a 3-wide, 3-high doorway.
	for (int along = 0; along <= frame.length(); along++)
	{
		boolean end = along == 0 || along == frame.length();

		for (int across = -half; across <= half; across++)
		{
			int side = Math.abs(across);

			for (int up = 0; up <= roof; up++)
			{
				frame.at(pos, along, up, across);

				// Ends are carved too, so the inside stays open through the shared wall.
				if (side < half && up > 0 && up < roof)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, AIR);
				}
				else if (end && side == half && up > 0 && up < roof)
				{
					// Iron frame around each end of the corridor.
					RiftBunkerPiece.set(level, chunkBB, pos, IRON);
				}
				else if (end && up == roof && side < half)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, IRON);
				}
				else if (!end && side == half && up > 0 && up < roof && along % 4 == 2)
				{
					// Copper ribs along the walls.
					RiftBunkerPiece.set(level, chunkBB, pos, COPPER);
				}
				else if (up == 0 && side < half)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, this.random(pos, 3) < 0.15F ? CRACKED_TILES : TILES);
				}
				else
				{
					RiftBunkerPiece.set(level, chunkBB, pos, up == roof ? SMOOTH_STONE : this.wall(pos));
				}
			}
		}
	}

	// No lantern when a tripwire trap sits right at the middle.
	if (this.trap == Trap.NONE || this.trap == Trap.TNT || this.trap == Trap.PIT || this.trapAt != frame.length() / 2)
	{
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, frame.length() / 2, roof - 1, 0), LANTERN);
	}

	switch (this.trap)
	{
		case ARROWS -> tripwireTrap(level, chunkBB, frame, new ItemStack(Items.ARROW, 9));
		case FLAMES -> tripwireTrap(level, chunkBB, frame, new ItemStack(Items.FIRE_CHARGE, 5));
		case TNT -> tntTrap(level, chunkBB, frame);
		case PIT -> pitTrap(level, chunkBB, frame);
		default -> {}
	}
}

/** A tripwire across the corridor with a loaded dispenser in each wall above its hooks. */
private void tripwireTrap(WorldGenLevel level, BoundingBox chunkBB, RiftBunkerPiece.Frame frame, ItemStack ammo)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	Direction right = this.facing.getClockWise();
	int along = this.trapAt;

	// Each hook faces inwards and hangs on the cell at across ±2, which is made concrete below.
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, -1), Blocks.TRIPWIRE_HOOK.defaultBlockState()
		.setValue(TripWireHookBlock.FACING, right).setValue(TripWireHookBlock.ATTACHED, true));
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, 1), Blocks.TRIPWIRE_HOOK.defaultBlockState()
		.setValue(TripWireHookBlock.FACING, right.getOpposite()).setValue(TripWireHookBlock.ATTACHED, true));
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, 0), Blocks.TRIPWIRE.defaultBlockState()
		.setValue(TripWireBlock.ATTACHED, true)
		.setValue(CrossCollisionBlock.PROPERTY_BY_DIRECTION.get(right), true)
		.setValue(CrossCollisionBlock.PROPERTY_BY_DIRECTION.get(right.getOpposite()), true));

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, -2), CONCRETE);
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, 2), CONCRETE);
	// Each dispenser gets its own stack; ItemStack is mutable, and one instance shared by two
	// block entities would link them.
	this.dispenser(level, chunkBB, frame.at(pos, along, 2, -2), right, ammo.copy());
	this.dispenser(level, chunkBB, frame.at(pos, along, 2, 2), right.getOpposite(), ammo.copy());
}

/** A pressure plate on the tile floor with a row of TNT underneath. */
private void tntTrap(WorldGenLevel level, BoundingBox chunkBB, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int along = this.trapAt;

	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 0, 0), TILES);
	RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, 1, 0), Blocks.STONE_PRESSURE_PLATE.defaultBlockState());

	for (int across = -1; across <= 1; across++)
	{
		// The TNT lies one below the floor, with concrete under it.
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, -1, across), Blocks.TNT.defaultBlockState());
		RiftBunkerPiece.set(level, chunkBB, frame.at(pos, along, -2, across), CONCRETE);
	}
}

/** Crumbling tiles over a {@link #PIT_DEPTH}-deep pit with dripstone spikes at the bottom. */
private void pitTrap(WorldGenLevel level, BoundingBox chunkBB, RiftBunkerPiece.Frame frame)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	BlockState spike = Blocks.POINTED_DRIPSTONE.defaultBlockState().setValue(SpeleothemBlock.TIP_DIRECTION, Direction.UP).setValue(SpeleothemBlock.THICKNESS, SpeleothemThickness.TIP);

	// This reaches one cell before and after the 3-long pit so the pit gets walls on every side.
	for (int along = this.trapAt - 1; along <= this.trapAt + 3; along++)
	{
		for (int across = -2; across <= 2; across++)
		{
			boolean pit = along >= this.trapAt && along <= this.trapAt + 2 && Math.abs(across) <= 1;

			for (int up = -PIT_DEPTH; up <= 0; up++)
			{
				frame.at(pos, along, up, across);

				// At up 0 the cells outside the pit keep the corridor's floor and walls.
				if (!pit)
				{
					// Solid walls around the pit.
					if (up < 0)
					{
						RiftBunkerPiece.set(level, chunkBB, pos, DARK_CONCRETE);
					}
				}
				else if (up == 0)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, ModBlocks.CRUMBLING_DEEPSLATE_TILES.defaultBlockState());
				}
				else if (up == -PIT_DEPTH)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, Blocks.DRIPSTONE_BLOCK.defaultBlockState());
				}
				else if (up == -PIT_DEPTH + 1)
				{
					RiftBunkerPiece.set(level, chunkBB, pos, spike);
				}
				else
				{
					RiftBunkerPiece.set(level, chunkBB, pos, AIR);
				}
			}
		}
	}
}

private void buildShaft(WorldGenLevel level, BoundingBox chunkBB)
{
	BoundingBox box = this.getBoundingBox();
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	// The box is always 3 wide, so this is the shaft's column.
	int cx = (box.minX() + box.maxX()) / 2;
	int cz = (box.minZ() + box.maxZ()) / 2;

	for (int y = box.minY(); y <= box.maxY(); y++)
	{
		for (int dx = -1; dx <= 1; dx++)
		{
			for (int dz = -1; dz <= 1; dz++)
			{
				pos.set(cx + dx, y, cz + dz);

				if (dx == 0 && dz == 0)
				{
					if (y == box.maxY())
					{
						// A trapdoor caps the ladder at the top.
						RiftBunkerPiece.set(level, chunkBB, pos, Blocks.SPRUCE_TRAPDOOR.defaultBlockState().setValue(TrapDoorBlock.HALF, Half.TOP).setValue(TrapDoorBlock.FACING, this.facing.getOpposite()));
					}
					else
					{
						RiftBunkerPiece.set(level, chunkBB, pos, Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, this.facing));
					}
				}
				else
				{
					RiftBunkerPiece.set(level, chunkBB, pos, y == box.maxY() ? Blocks.POLISHED_ANDESITE.defaultBlockState()
						: this.random(pos, 9) < 0.3F ? Blocks.MOSSY_STONE_BRICKS.defaultBlockState()
						: Blocks.STONE_BRICKS.defaultBlockState());
				}
			}
		}
	}

	// Clear a solid block sitting right on top of the trapdoor.
	pos.set(cx, box.maxY() + 1, cz);

	// Without this, a solid block above the trapdoor would cover the way out at the top of the
	// ladder.
	if (chunkBB.isInside(pos) && !level.getBlockState(pos).isAir() && !level.getBlockState(pos).canBeReplaced())
	{
		RiftBunkerPiece.set(level, chunkBB, pos, AIR);
	}
}

private void noteOrLectern(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, Direction front)
{
	if (this.note < 0)
	{
		return;
	}

	RiftBunkerPiece.set(level, chunkBB, pos, Blocks.LECTERN.defaultBlockState().setValue(LecternBlock.FACING, front).setValue(LecternBlock.HAS_BOOK, true));

	if (chunkBB.isInside(pos) && level.getBlockEntity(pos) instanceof LecternBlockEntity lectern)
	{
		// The code needs at least note + 1 characters; the saved default "0000" covers digits
		// 0..3.
		lectern.setBook(RiftBunker.note(this.note, this.code.charAt(this.note), this.seed));
	}
}

private void dispenser(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, Direction front, ItemStack ammo)
{
	RiftBunkerPiece.set(level, chunkBB, pos, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, front));

	if (chunkBB.isInside(pos) && level.getBlockEntity(pos) instanceof DispenserBlockEntity dispenser)
	{
		// Slot 4 is the centre of the dispenser's 3×3 inventory.
		dispenser.setItem(4, ammo);
	}
}

private void cobwebs(WorldGenLevel level, BoundingBox chunkBB, RiftBunkerPiece.Frame frame, float corners, float roof)
{
	BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
	int top = this.kind.height - 1;

	for (int along = 1; along < frame.length(); along++)
	{
		for (int across = 1 - frame.half(); across < frame.half(); across++)
		{
			boolean corner = (along == 1 || along == frame.length() - 1) && Math.abs(across) == frame.half() - 1;
			float chance = corner ? corners : roof;

			// Cobwebs only go into air, so lanterns and rods already on the top row survive. This
			// has to run after a room's ceiling furniture.
			if (this.random(frame.at(pos, along, top, across), 8) < chance && level.getBlockState(pos).isAir())
			{
				RiftBunkerPiece.set(level, chunkBB, pos, COBWEB);
			} else if (this.random(frame.at(pos, along, top, across), 8) < roof && level.getBlockState(pos).isAir())
			{
				RiftBunkerPiece.set(level, chunkBB, pos, COBWEB);
			}
		}
	}
}

private void chest(WorldGenLevel level, BoundingBox chunkBB, RandomSource random, BlockPos pos, ResourceKey<LootTable> loot, Direction front)
{
	// The caller keeps moving its mutable cursor, so a fixed copy is passed on.
	this.createChest(level, chunkBB, random, pos.immutable(), loot, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, front));
}

private BlockState wall(BlockPos pos)
{
	// Gives 3% cracked bricks, 10% dark concrete, 12% smooth stone and 75% concrete.
	float pick = this.random(pos, 1);

	if (pick < 0.03F)
	{
		return Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
	}

	if (pick < 0.13F)
	{
		return DARK_CONCRETE;
	}

	if (pick < 0.25F)
	{
		return SMOOTH_STONE;
	}

	return CONCRETE;
}

private static void set(WorldGenLevel level, BoundingBox chunkBB, BlockPos pos, BlockState block)
{
	// postProcess runs once for every chunk the piece crosses, and each call writes only its own
	// slice. The block-entity setup after a set() is guarded the same way, so it happens exactly
	// once, in the call that owns that cell.
	if (chunkBB.isInside(pos))
	{
		level.setBlock(pos, block, Block.UPDATE_CLIENTS);
	}
}

/**
 * A roll in [0, 1) hashed from the piece seed, the block position and a salt, so it comes out the same in
 * whichever chunk the block is built.
 */
private float random(BlockPos pos, int salt)
{
	// Operator precedence matters here: each multiply binds before the XORs, so seed, salt and the
	// three coordinates are each mixed in separately. The salt keeps two rolls at the same cell
	// independent.
	long h = this.seed ^ salt * -3335678366873096957L ^ pos.getX() * -7046029254386353131L ^ pos.getY() * -4417276706812531889L ^ pos.getZ() * 1609587929392839161L;
	h = (h ^ h >>> 31) * -4658895280553007687L;
	h ^= h >>> 29;
	// This keeps the top 24 bits and divides by 2^24, so the result is exact in a float and always
	// in [0, 1).
	return (h >>> 40) / (float) (1 << 24);
}

/**
 * Coordinate bookkeeping for a piece box: {@code along} runs from the entrance in, {@code across} out to the
 * right (negative to the left), {@code up} off the floor — so none of the furnishing code has to know which
 * way the piece points.
 */
private record Frame(int startX, int startY, int startZ, Direction facing, int length, int half)
{
	/**
	 * Along runs away from the hub, so rooms and corridors open on the hub side.
	 */
	static Frame of(BoundingBox box, Direction facing)
	{
		boolean alongX = facing.getAxis() == Direction.Axis.X;
		int middleX = (box.minX() + box.maxX()) / 2;
		int middleZ = (box.minZ() + box.maxZ()) / 2;
		// The start lies on the entrance edge, the box side nearest the hub, and on the centre
		// line across. Box widths are always odd, so the centre is exact.
		int startX = facing == Direction.EAST ? box.minX() : facing == Direction.WEST ? box.maxX() : middleX;
		int startZ = facing == Direction.SOUTH ? box.minZ() : facing == Direction.NORTH ? box.maxZ() : middleZ;

		// Example: an 11×11 hub gives length 10, half 5. A corridor from 5 to 12 gives length 7,
		// half 2.
		return new Frame(startX, box.minY(), startZ, facing, (alongX ? box.getXSpan() : box.getZSpan()) - 1, ((alongX ? box.getZSpan() : box.getXSpan()) - 1) / 2);
	}

	BlockPos.MutableBlockPos at(BlockPos.MutableBlockPos pos, int along, int up, int across)
	{
		// Facing NORTH makes right EAST, so positive across is +x and along is -z.
		Direction right = this.facing.getClockWise();

		return pos.set(
			this.startX + this.facing.getStepX() * along + right.getStepX() * across,
			this.startY + up,
			this.startZ + this.facing.getStepZ() * along + right.getStepZ() * across
		);
	}
}
}
