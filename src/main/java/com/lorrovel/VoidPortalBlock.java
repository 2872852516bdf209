package com.lorrovel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The Void portal: whatever falls into it travels from the Void to the
 * Overworld, and from anywhere else to the Void, arriving beside the portal
 * that {@link VoidPortal#findOrCreate} finds or builds there.
 */
public class VoidPortalBlock extends Block implements EntityBlock, Portal {

    public VoidPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new VoidPortalBlockEntity(pos, state);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        if (entity.canUsePortal(false)) {
            entity.setAsInsidePortal(this, pos);
        }
    }

    @Override
    public @Nullable TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        ServerLevel target = level.getServer().getLevel(ModDimensions.isVoid(level) ? Level.OVERWORLD : ModDimensions.THE_VOID);
        if (target == null) {
            return null;
        }

        // A portal built away from the column it was asked for leads back to that column.
        int x = pos.getX();
        int z = pos.getZ();
        if (level.getBlockEntity(pos) instanceof VoidPortalBlockEntity portal && portal.getLeadsTo() != null) {
            x = portal.getLeadsTo()[0];
            z = portal.getLeadsTo()[1];
        }

        // Arrive on the frame beside the portal, not in it.
        BlockPos arrival = VoidPortal.findOrCreate(target, x, z).north().above();
        return new TeleportTransition(target, Vec3.atBottomCenterOf(arrival), Vec3.ZERO, entity.getYRot(), entity.getXRot(),
            TeleportTransition.PLAY_PORTAL_SOUND.then(TeleportTransition.PLACE_PORTAL_TICKET));
    }
}
