package com.lorrovel;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;

public class VoidPortal {
    /**
     * Place a Void Portal by using an Amethyst Block on a gap framed by Abyssite on all four sides.
     */
    public static void registerActivation() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            final ItemStack stack = player.getItemInHand(hand);
            if (!stack.is(Items.AMETHYST_BLOCK)) {
                return InteractionResult.PASS;
            }

            // No portal can be made in these levels. PASS lets other handlers use the click.
            if (Nameless.isNameless(world) || HerobrineRoom.isRoom(world)) {
                return InteractionResult.PASS;
            }

            // The portal goes into the clicked block if it can be replaced, otherwise next to the clicked face.
            final BlockPos clicked = hitResult.getBlockPos();
            // Replaceable blocks such as grass take the portal in place; otherwise it goes on the
            // clicked face.
            final BlockPos hole = world.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(hitResult.getDirection());
            if (!world.getBlockState(hole).canBeReplaced() || !hasFrame(world, hole)) {
                return InteractionResult.PASS;
            }

            // The client also returns SUCCESS so the swing shows, but only the server places
            // blocks and takes the item.
            if (!world.isClientSide()) {
                world.setBlockAndUpdate(hole, ModBlocks.VOID_PORTAL.defaultBlockState());
                world.playSound(null, hole, SoundEvents.END_PORTAL_SPAWN, SoundSource.BLOCKS, 1.0f, 1.0f);

                // Setting the block creates its block entity, so the beam can start right away.
                if (world.getBlockEntity(hole) instanceof VoidPortalBlockEntity portal) {
                    portal.startBeam();
                }

                // Consuming leaves the stack untouched for players with infinite materials, such
                // as in creative.
                stack.consume(1, player);
            }

            return InteractionResult.SUCCESS;
        });
    }

    /** True if all four horizontal neighbours of the gap are Abyssite. */
    public static boolean hasFrame(final BlockGetter world, final BlockPos hole) {
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            if (!world.getBlockState(hole.relative(direction)).is(ModBlocks.ABYSSITE_BLOCK)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Nearby portal if there already is one, else a new one on the surface. In
     * the void a new portal is built on the nearest island instead, and remembers
     * the column it was asked for.
     */
    public static BlockPos findOrCreate(final ServerLevel toLevel, final int fromX, final int fromZ) {
        // Any portal within the 5x5 columns around the target is reused.
        final BlockPos existing = findPortal(toLevel, fromX, fromZ);
        if (existing != null) {
            return existing;
        }

        int buildX = fromX;
        int buildZ = fromZ;
        if (ModDimensions.isVoid(toLevel)) {
            // Use the nearest island, unless it already has a portal.
            final SkyIslands.Land land = SkyIslands.nearestLand(SkyIslands.forLevel(toLevel), fromX, fromZ);
            // If the island centre is the requested column, the first search already covered it.
            if (land != null && (land.x() != fromX || land.z() != fromZ)) {
                final BlockPos hereAlready = findPortal(toLevel, land.x(), land.z());
                if (hereAlready != null) {
                    return hereAlready;
                }

                buildX = land.x();
                buildZ = land.z();
            }
        }

        toLevel.getChunk(SectionPos.blockToSectionCoord(buildX), SectionPos.blockToSectionCoord(buildZ));
        final int surfaceY = toLevel.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, buildX, buildZ);
        // Surface minus one is the top solid block, which the portal replaces. In an empty column
        // the height is the minimum Y, so the clamp puts the portal one above it.
        final BlockPos center = new BlockPos(buildX, Math.max(surfaceY - 1, toLevel.getMinY() + 1), buildZ);
        build(toLevel, center);

        // leads_to is only stored for a portal moved to an island.
        if (buildX != fromX || buildZ != fromZ) {
            if (toLevel.getBlockEntity(center) instanceof VoidPortalBlockEntity portal) {
                portal.setLeadsTo(fromX, fromZ);
            }
        }

        return center;
    }

    private static BlockPos findPortal(final ServerLevel level, final int x, final int z) {
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -2; dx <= 2; dx += 1) {
            for (int dz = -2; dz <= 2; dz += 1) {
                // Scans the full height from the top, column by column. It returns the first
                // column with a hit in dx then dz order, not the nearest portal.
                for (int y = level.getMaxY(); y >= level.getMinY(); y -= 1) {
                    cursor.set(x + dx, y, z + dz);
                    if (level.getBlockState(cursor).is(ModBlocks.VOID_PORTAL)) {
                        return cursor.immutable();
                    }
                }
            }
        }

        return null;
    }

    private static void build(final ServerLevel level, final BlockPos center) {
        // Abyssite frame on all four sides, then the portal in the middle.
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            // The frame overwrites whatever stood there.
            level.setBlockAndUpdate(center.relative(direction), ModBlocks.ABYSSITE_BLOCK.defaultBlockState());
        }
        level.setBlockAndUpdate(center, ModBlocks.VOID_PORTAL.defaultBlockState());

        // Clear two blocks of headroom above the portal and its frame.
        for (final BlockPos base : new BlockPos[] {
            center,
            center.north(),
            center.south(),
            center.east(),
            center.west()
        }) {
            for (int up = 1; up <= 2; up += 1) {
                final BlockPos above = base.above(up);
                if (!level.getBlockState(above).isAir()) {
                    // Clears two blocks above the portal and each frame block so a player fits.
                    level.removeBlock(above, false);
                }
            }
        }
    }
}
