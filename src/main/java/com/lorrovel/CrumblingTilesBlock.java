package com.lorrovel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tiles that crumble away shortly after a player steps on them; the
 * crumbling spreads to neighbouring tiles after a short delay.
 */
public class CrumblingTilesBlock extends Block {

    /** Ticks from being stepped on until a tile crumbles. */
    private static final int CRUMBLE_DELAY = 8;
    /** Ticks between a tile crumbling and its neighbours following. */
    private static final int SPREAD_DELAY = 3;

    public CrumblingTilesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // only players (not spectators) start the crumbling, and never on a
        // tile that's already waiting to fall
        if (!level.isClientSide() && entity instanceof Player player
                && !player.isSpectator()
                && !level.getBlockTicks().hasScheduledTick(pos, this)) {
            // 8 ticks is 0.4 seconds.
            level.scheduleTick(pos, this, CRUMBLE_DELAY);
        }
        super.stepOn(level, pos, state, entity);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // collapse with no drops, then let the neighbouring tiles follow
        level.destroyBlock(pos, false);
        // Spreads only sideways, one step every 3 ticks across a connected floor.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighbour = pos.relative(direction);
            // Only tiles not already pending are scheduled, so each falls once per wave.
            if (level.getBlockState(neighbour).is(this)
                    && !level.getBlockTicks().hasScheduledTick(neighbour, this)) {
                level.scheduleTick(neighbour, this, SPREAD_DELAY);
            }
        }
    }
}
