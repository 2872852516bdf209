package com.lorrovel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The Singularity tools' powers, for the player holding one in the main hand:
 * <ul>
 *   <li><b>Pull</b> (every tool): the drops and experience of blocks they break and mobs they
 *       kill land at their feet.</li>
 *   <li><b>Dig</b> (pickaxe, shovel): a block breaks together with the 3x3 square around it,
 *       across the way the player looks, where the tool is the right one for the block.</li>
 *   <li><b>Fell</b> (axe): a log breaks together with the logs of the same kind joined to it
 *       above it.</li>
 * </ul>
 */
public final class SingularityTools {
    /** The most extra logs one felling takes. */
    private static final int FELL_LIMIT = 128;

    /** The player drops are pulled to, while a break or a death is dropping its loot. */
    private static @Nullable Player puller;

    private SingularityTools() {
    }

    /**
     * Registers the hooks behind Pull, Dig and Fell. Each break's own hooks set the puller and
     * clear it again, so the puller never outlives one break.
     */
    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            // Any item or orb that loads in the puller's level while a break or death is dropping
            // its loot is moved to the player's feet. Entities that load in other levels are left
            // where they are.
            Player player = puller;
            if (player != null && player.level() == level
                    && (entity instanceof ItemEntity || entity instanceof ExperienceOrb)) {
                entity.setPos(player.getX(), player.getY(), player.getZ());
                // The motion is zeroed so the drop stays at the feet instead of flying off with
                // the motion it spawned with.
                entity.setDeltaMovement(0.0, 0.0, 0.0);
                if (entity instanceof ItemEntity item) {
                    // Without this, an item spawned under the player could not be picked up
                    // straight away.
                    item.setNoPickUpDelay();
                }
            }
        });

        // Setting the puller here covers the drops of the block the player breaks. Returning true
        // never cancels the break.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            startPullingFor(player);
            return true;
        });
        // A cancelled break drops nothing, so the puller is cleared at once rather than left for
        // unrelated spawns.
        PlayerBlockBreakEvents.CANCELED.register((level, player, pos, state, blockEntity) -> stopPulling());
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            ItemStack tool = player.getMainHandItem();
            if (level instanceof ServerLevel server && isSingularityTool(tool)) {
                // The puller is set again before the extra breaks so their drops are pulled too.
                startPullingFor(player);
                if ((tool.is(ModItems.SINGULARITY_PICKAXE) || tool.is(ModItems.SINGULARITY_SHOVEL))
                        && tool.isCorrectToolForDrops(state)) {
                    dig(server, player, pos, tool);
                } else if (tool.is(ModItems.SINGULARITY_AXE) && state.is(BlockTags.LOGS)) {
                    fell(server, player, pos, state, tool);
                }
            }
            // This runs for every break, with or without the tool and on any level, so the puller
            // is cleared at the end of each one.
            stopPulling();
        });
    }

    /** Pulls the drops that follow to the player, if they hold a Singularity tool. */
    public static void startPullingFor(@Nullable Player player) {
        // Only a player holding a Singularity tool in the main hand is kept. A null player, or one
        // holding anything else, clears the puller.
        puller = player != null && isSingularityTool(player.getMainHandItem()) ? player : null;
    }

    public static void stopPulling() {
        puller = null;
    }

    public static boolean isSingularityTool(ItemStack stack) {
        return stack.is(ModItems.SINGULARITY_SWORD) || stack.is(ModItems.SINGULARITY_PICKAXE)
                || stack.is(ModItems.SINGULARITY_AXE) || stack.is(ModItems.SINGULARITY_SHOVEL)
                || stack.is(ModItems.SINGULARITY_HOE) || stack.is(ModItems.SINGULARITY_SPEAR);
    }

    /** Breaks the eight blocks round the broken one, in the plane facing the player's look. */
    private static void dig(ServerLevel level, Player player, BlockPos centre, ItemStack tool) {
        // A pitch steeper than 45 degrees either way gives a flat square in the floor or ceiling.
        // Otherwise the square stands across the horizontal facing. For example, a pitch of 60
        // digs the floor plane.
        Direction.Axis axis = Math.abs(player.getXRot()) > 45.0F
                ? Direction.Axis.Y
                : player.getDirection().getAxis();
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) {
                    continue;
                }
                // The two loop values run along the two axes other than the chosen one. With X, a
                // is the height and b is z.
                BlockPos pos = switch (axis) {
                    case X -> centre.offset(0, a, b);
                    case Y -> centre.offset(a, 0, b);
                    case Z -> centre.offset(a, b, 0);
                };
                BlockState state = level.getBlockState(pos);
                // Blocks the tool cannot harvest are skipped while the rest of the square goes on.
                // Once the tool breaks, the whole dig stops.
                if (tool.isCorrectToolForDrops(state) && !breakWith(level, player, pos, state, tool)) {
                    return;
                }
            }
        }
    }

    /** Breaks the logs of the same block joined to the broken one, at or above it. */
    private static void fell(ServerLevel level, Player player, BlockPos start, BlockState log, ItemStack tool) {
        Block kind = log.getBlock();
        List<BlockPos> logs = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        seen.add(start);
        queue.add(start);
        // Breadth-first search over logs of the same block type. No new position is taken from the
        // queue once FELL_LIMIT logs are listed.
        while (!queue.isEmpty() && logs.size() < FELL_LIMIT) {
            BlockPos pos = queue.poll();
            // The 3x2x3 box covers the log's own layer and the layer above, corners included, so
            // diagonal branches join the tree.
            for (BlockPos next : BlockPos.betweenClosed(pos.offset(-1, 0, -1), pos.offset(1, 1, 1))) {
                // betweenClosed reuses one mutable position. Storing it without this copy would
                // put a changing key into seen and logs.
                BlockPos found = next.immutable();
                // Positions below the start are never taken. The start itself is already in seen,
                // so it is not broken a second time. Each position's block is read at most once.
                if (found.getY() >= start.getY() && seen.add(found) && level.getBlockState(found).is(kind)) {
                    logs.add(found);
                    queue.add(found);
                }
            }
        }
        // Logs break in search order, nearest first. A tool that breaks partway leaves the farther
        // logs standing.
        for (BlockPos pos : logs) {
            if (!breakWith(level, player, pos, level.getBlockState(pos), tool)) {
                return;
            }
        }
    }

    /**
     * Breaks one block as the player would with the tool: drops as the tool drops it and wears the
     * tool. Returns false once the tool is gone.
     */
    private static boolean breakWith(ServerLevel level, Player player, BlockPos pos, BlockState state, ItemStack tool) {
        if (tool.isEmpty()) {
            return false;
        }
        // Air means the block is already gone. A negative destroy speed marks an unbreakable
        // block. Both are passed over while the dig or fell goes on.
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0F) {
            return true;
        }
        // The block entity is read first because destroying the block removes it, and the drops
        // need it.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Passing false means destroyBlock drops nothing itself. The drops come from dropResources
        // with the tool, and only outside creative mode. Creative mode also leaves the tool
        // unworn.
        if (level.destroyBlock(pos, false)) {
            if (!player.isCreative()) {
                Block.dropResources(state, level, pos, blockEntity, player, tool);
                tool.hurtAndBreak(1, player, InteractionHand.MAIN_HAND);
            }
        }
        // hurtAndBreak can use up the last durability and empty the stack.
        return !tool.isEmpty();
    }
}
