package com.lorrovel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A Void Portal's beam timer and, for a portal built away from the column it
 * was asked for, that column.
 */
public class VoidPortalBlockEntity extends BlockEntity {
    /** Beam duration in ticks. */
    public static final int BEAM_TICKS = 60;

    /** Absolute game time at which the beam ends; 0 until the portal is armed. */
    private long beamEndTime;

    /** Column this portal was asked for, or null if it stands where it was asked for. */
    private int[] leadsTo;

    public VoidPortalBlockEntity(final BlockPos pos, final BlockState state) {
        super(ModBlocks.VOID_PORTAL_BLOCK_ENTITY, pos, state);
    }

    /** Start the beam, ending {@link #BEAM_TICKS} from now, and sync it to clients. */
    public void startBeam() {
        // Needs the block entity placed in a level, as after setBlockAndUpdate.
        this.beamEndTime = this.level.getGameTime() + BEAM_TICKS;
        this.setChanged();
        // UPDATE_CLIENTS makes the level send getUpdatePacket, so clients learn the new end time.
        this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_CLIENTS);
    }

    public long getBeamEndTime() {
        return this.beamEndTime;
    }

    /** Remember the column this portal was asked for. */
    public void setLeadsTo(final int x, final int z) {
        // Stored as a two-element array; loading rejects any other length.
        this.leadsTo = new int[] { x, z };
        this.setChanged();
    }

    public int[] getLeadsTo() {
        return this.leadsTo;
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        // The beam time is always written. leads_to is only written when set, so absence means
        // null.
        output.putLong("beam_end_time", this.beamEndTime);
        if (this.leadsTo != null) {
            output.putIntArray("leads_to", this.leadsTo);
        }
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        this.beamEndTime = input.getLongOr("beam_end_time", 0l);
        // A missing array, or one that is not exactly x and z, reads back as null.
        this.leadsTo = input.getIntArray("leads_to").filter(xz -> xz.length == 2).orElse(null);
    }

    /** Sends this block entity's data to clients. */
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(final HolderLookup.Provider registries) {
        // Clients receive the same custom data that is saved, including leads_to.
        return this.saveCustomOnly(registries);
    }
}
