/*
 * Pairs the block with its block entity: each placed seal gets a new StarSealBlockEntity, and
 * getTicker returns the entity's serverTick only on the server and only for the mod's star seal
 * entity type.
 */
package com.lorrovel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The observatory's star seal, holding the planet puzzle in its
 * {@link StarSealBlockEntity}, which the server ticks.
 */
public class StarSealBlock extends Block implements EntityBlock {

    public StarSealBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StarSealBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null leaves the client, and any other block entity type, without a ticker; the
        // type check is what makes the cast below sound.
        if (level.isClientSide() || type != ModBlocks.STAR_SEAL_ENTITY) {
            return null;
        }
        BlockEntityTicker<StarSealBlockEntity> ticker = StarSealBlockEntity::serverTick;
        // This unchecked cast is valid because type equals STAR_SEAL_ENTITY, so T is
        // StarSealBlockEntity.
        return (BlockEntityTicker<T>) ticker;
    }
}
