package com.lorrovel;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SignTextSlot;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.jspecify.annotations.Nullable;

/**
 * World edits made on Herobrine's behalf: tunnels, sand pyramids, stripped
 * trees and signs.
 */
public final class HerobrineBuilds {
    public static final int WATER_TOP = 63;

    /**
     * Layers searched below the tip beyond above; layer n is a square of side 2n+1, so with above
     * = 3 the pyramid can reach 12 layers and 23 blocks across at the base.
     */
    private static final int PYRAMID_LAYERS = 9;
    /**
     * Equal to Block.UPDATE_CLIENTS: changes reach clients without neighbour updates.
     */
    static final int WORLDGEN_FLAGS = 2;

    private HerobrineBuilds() {
    }

    /**
     * Digs a two-wide, two-high tunnel of up to length steps, clearing only diggable
     * blocks. Stops before any step that holds or touches fluid and returns how many
     * steps were dug.
     */
    public static int tunnel(LevelAccessor level, BlockPos start, Direction direction, int length, int flags) {
        // The second column sits to the right of the heading.
        Direction side = direction.getClockWise();
        for (int step = 0; step < length; step++) {
            BlockPos base = start.relative(direction, step);
            BlockPos[] cells = {base, base.above(), base.relative(side), base.relative(side).above()};
            // Stop before any cell that holds or borders fluid.
            for (BlockPos cell : cells) {
                // All four cells are tested before any is cleared, so a step is dug whole or not
                // at all; earlier steps stay dug.
                if (!level.getFluidState(cell).isEmpty() || touchesFluid(level, cell)) {
                    return step;
                }
            }
            for (BlockPos cell : cells) {
                // Cells that are not diggable stay in place, and the step still counts as dug.
                if (diggable(level.getBlockState(cell))) {
                    level.setBlock(cell, Blocks.AIR.defaultBlockState(), flags);
                }
            }
        }
        // A length of zero or less is returned unchanged without touching the world.
        return length;
    }

    /** Natural stone, soil, loose fill and ores; never bedrock or blocks with a block entity. */
    private static boolean diggable(BlockState state) {
        // Anything with a block entity, such as a chest or spawner, is never cleared.
        return !state.isAir() && !state.hasBlockEntity() && !state.is(Blocks.BEDROCK)
                && (state.is(BlockTags.BASE_STONE_OVERWORLD) || state.is(BlockTags.DIRT)
                || state.is(Blocks.GRAVEL) || state.is(Blocks.SAND) || state.is(Blocks.CLAY)
                || state.is(BlockTags.ORES) || state.is(Blocks.COBBLESTONE));
    }

    /** Whether any of the six neighbours holds fluid. */
    private static boolean touchesFluid(LevelAccessor level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (!level.getFluidState(pos.relative(direction)).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether pos is a two-high opening standing on solid ground, with a diggable
     * two-high wall one and six blocks ahead in the given direction.
     */
    public static boolean tunnelMouth(LevelAccessor level, BlockPos pos, Direction direction) {
        if (level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()
                && level.getBlockState(pos.below()).isSolid()) {
            // Only steps 1 and 6 are tested; the blocks between them are not checked.
            for (int step = 1; step <= 6; step += 5) {
                BlockPos wall = pos.relative(direction, step);
                if (!diggable(level.getBlockState(wall)) || !diggable(level.getBlockState(wall.above()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a stepped sand pyramid with its tip above blocks over the water surface,
     * widening downward until a layer at or below the surface rests on solid ground.
     * Only builds when it reaches below the surface and waterTop is a source block.
     * Returns whether it placed.
     */
    public static boolean pyramid(LevelAccessor level, BlockPos waterTop, int above, int flags) {
        int tip = waterTop.getY() + above;
        // Find the base: the first layer at or below the surface whose ring rests on solid ground.
        int layers = 0;
        for (int layer = 0; layer < PYRAMID_LAYERS + above; layer++) {
            int y = tip - layer;
            // Stops two blocks above the world bottom so the floor test under a layer stays inside
            // the world.
            if (y <= level.getMinY() + 1) {
                break;
            }
            // Counted before the floor test, so the layer that rests on ground is built.
            layers = layer + 1;
            // Layer n is centred under the tip with half-width n. If no floor is found, layers
            // ends at the last layer searched.
            if (y <= waterTop.getY() && floorUnder(level, waterTop.getX(), y, waterTop.getZ(), layer)) {
                break;
            }
        }
        // Only build if the pyramid reaches below the surface and the surface is a water source.
        if (layers <= above + 1 || !level.getFluidState(waterTop).isSource()) {
            return false;
        }
        BlockState sand = Blocks.SAND.defaultBlockState();
        // Widest, lowest layer first, up to the single-block tip.
        for (int layer = layers - 1; layer >= 0; layer--) {
            int y = tip - layer;
            for (int dx = -layer; dx <= layer; dx++) {
                for (int dz = -layer; dz <= layer; dz++) {
                    BlockPos pos = new BlockPos(waterTop.getX() + dx, y, waterTop.getZ() + dz);
                    BlockState state = level.getBlockState(pos);
                    // Only fill air, water or replaceable blocks.
                    if (state.isAir() || state.is(Blocks.WATER) || state.canBeReplaced()) {
                        level.setBlock(pos, sand, flags);
                    }
                }
            }
        }
        return true;
    }

    /** Whether the block under every cell of a pyramid layer's ring is solid. */
    private static boolean floorUnder(LevelAccessor level, int x, int y, int z, int half) {
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                // Only ring cells, where either offset equals half: half = 2 checks 16 of 25
                // cells, half = 0 just the centre.
                if ((Math.abs(dx) == half || Math.abs(dz) == half)
                        && !level.getBlockState(new BlockPos(x + dx, y - 1, z + dz)).isSolid()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Whether the surface here is open water: source water with air above at the
     * centre, edge midpoints and corners of a square of radius half, and source water
     * two blocks below the centre.
     */
    public static boolean openSea(LevelAccessor level, BlockPos waterTop, int half) {
        // Offsets step by half, so for half > 0 nine points are sampled: -half, 0 and half on each
        // axis.
        for (int dx = -half; dx <= half; dx += half) {
            for (int dz = -half; dz <= half; dz += half) {
                FluidState fluid = level.getFluidState(waterTop.offset(dx, 0, dz));
                if (!fluid.isSource() || !level.getBlockState(waterTop.offset(dx, 1, dz)).isAir()) {
                    return false;
                }
            }
        }
        return level.getFluidState(waterTop.below(2)).isSource();
    }

    /**
     * Collects up to 64 connected logs starting at log, then removes the non-persistent
     * leaves reachable through leaves from them, stopping once 400 have been removed.
     * Returns leaves removed.
     */
    public static int stripLeaves(LevelAccessor level, BlockPos log, int flags) {
        Set<BlockPos> logs = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(log.immutable());
        // The log search stops once 64 are collected.
        while (!queue.isEmpty() && logs.size() < 64) {
            BlockPos pos = queue.poll();
            // A position can be queued twice before it is visited; later copies are skipped.
            if (!logs.add(pos)) {
                continue;
            }
            // All 26 neighbours, so logs joined only at an edge or corner are followed.
            // betweenClosed reuses one mutable position, hence immutable().
            for (BlockPos next : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
                if (!logs.contains(next) && level.getBlockState(next).is(BlockTags.LOGS)) {
                    queue.add(next.immutable());
                }
            }
        }
        int removed = 0;
        Set<BlockPos> seen = new HashSet<>();
        for (BlockPos wood : logs) {
            queue.add(wood);
        }
        // The cap is checked between positions, so one pass can push the count to at most 405.
        while (!queue.isEmpty() && removed < 400) {
            BlockPos pos = queue.poll();
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                // Every examined neighbour is marked, leaf or not, so each position is read once.
                if (!seen.add(next)) {
                    continue;
                }
                BlockState state = level.getBlockState(next);
                // Persistent leaves are left. DISTANCE runs 1 to 7, and 7 means no log in reach,
                // so those are skipped.
                if (state.getBlock() instanceof LeavesBlock && !state.getValue(LeavesBlock.PERSISTENT)
                        && state.getValue(LeavesBlock.DISTANCE) <= 6) {
                    level.setBlock(next, Blocks.AIR.defaultBlockState(), flags);
                    removed++;
                    // Only removed leaves extend the search, so it spreads through leaves alone.
                    queue.add(next);
                }
            }
        }
        return removed;
    }

    /**
     * Walks down from top through air and leaves to the first log; returns it if the
     * logs above it end in leaves, otherwise null.
     */
    public static @Nullable BlockPos treeNear(LevelAccessor level, BlockPos top) {
        for (int y = top.getY(); y > top.getY() - 24 && y > level.getMinY(); y--) {
            BlockPos pos = new BlockPos(top.getX(), y, top.getZ());
            BlockState state = level.getBlockState(pos);
            if (state.is(BlockTags.LOGS)) {
                BlockPos base = pos;
                // Climbs only when top itself is a log; lower down, the block above was already
                // seen as air or leaves.
                while (level.getBlockState(base.above()).is(BlockTags.LOGS)) {
                    base = base.above();
                }
                // For a log met under air, the block right above must be leaves, so a bare log
                // gives null.
                return level.getBlockState(base.above()).getBlock() instanceof LeavesBlock ? pos : null;
            }
            // Any other block, such as the ground, ends the search.
            if (!state.isAir() && !(state.getBlock() instanceof LeavesBlock)) {
                return null;
            }
        }
        return null;
    }

    /**
     * Places a waxed standing oak sign turned toward whoever looks along facingYaw.
     * Fewer than three lines start on the second row. Returns whether it placed.
     */
    public static boolean sign(LevelAccessor level, BlockPos pos, float facingYaw, List<Component> lines, int flags) {
        if (!level.getBlockState(pos).canBeReplaced() || !level.getFluidState(pos).isEmpty()
                || !level.getBlockState(pos.below()).isSolid()) {
            return false;
        }
        // Sixteen steps of 22.5 degrees, plus eight for a half turn so the face looks back at the
        // viewer. Yaw 90 gives 4 + 8 = 12; yaw -45 gives -2 + 8 = 6; floorMod keeps the result in
        // 0 to 15.
        int rotation = Math.floorMod(Math.round(facingYaw * 16f / 360f) + 8, 16);
        level.setBlock(pos, Blocks.OAK_SIGN.defaultBlockState().setValue(StandingSignBlock.ROTATION, rotation), flags);

        // Without a sign block entity the sign stays blank and true is still returned.
        if (level.getBlockEntity(pos) instanceof SignBlockEntity sign) {
            Component[] lineArray = {Component.empty(), Component.empty(), Component.empty(), Component.empty()};
            // Two lines fill rows 1 and 2; lines past the fourth row are dropped.
            int first = lines.size() >= 3 ? 0 : 1;
            for (int line = 0; line < lines.size() && first + line < 4; line++) {
                lineArray[first + line] = lines.get(line);
            }
            // The same text for filtered and unfiltered views, not glowing.
            sign.setText(new SignText(List.of(lineArray), List.of(lineArray), DyeColor.BLACK, false), SignTextSlot.FRONT);
            // Waxed so players cannot edit it.
            sign.setWaxed(true);
        }
        return true;
    }

    static Direction randomSide(RandomSource random) {
        // Values 0 to 3 map to the four horizontal directions.
        return Direction.from2DDataValue(random.nextInt(4));
    }
}
