package com.lorrovel;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The star seal's puzzle state: progress, pending timers, and the floor blocks a wrong
 * press removed, kept so they can be put back.
 */
public class StarSealBlockEntity extends BlockEntity {

    /** How long the floor stays gone. */
    private static final int FLOOR_GONE_TICKS = 100;

    /** Half-width of the square scanned for floor around the seal. */
    private static final int ROOM_RADIUS = 6;

    /** Ticks between a wrong press and the floor dropping. */
    private static final int DROP_DELAY = 2;

    /** Ticks between the last correct press and the chest appearing. */
    private static final int SOLVE_DELAY = 12;

    /** A block taken out of the room, with the state to restore. */
    private record Removed(BlockPos pos, BlockState state) {

        static final Codec<Removed> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                        BlockPos.CODEC.fieldOf("pos").forGetter(Removed::pos),
                        BlockState.CODEC.fieldOf("state").forGetter(Removed::state))
                .apply(instance, Removed::new));
    }

    /** How many planets have been pressed in the right order so far. */
    private int progress;

    /** Game time of the pending drop; -1 when nothing waits. */
    private long dropAt = -1;

    /** Game time of the pending restore. */
    private long restoreAt = -1;

    /** Game time the chest opens; set when the last planet is hit, not before. */
    private long solveAt = -1;

    private List<Removed> removed = new ArrayList<>();

    public StarSealBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.STAR_SEAL_ENTITY, pos, state);
    }

    /** Presses are ignored while a drop, restore or solve is pending. */
    public void press(int planet, Player player) {
        // Client-side calls do nothing; state only changes on the server.
        if (!(level instanceof ServerLevel serverLevel) || dropAt >= 0 || restoreAt >= 0 || solveAt >= 0) return;
        long now = serverLevel.getGameTime();

        // Planets must be pressed in index order from 0; progress is the next index expected.
        if (planet == progress) {
            progress++;
            // Each correct press raises the chime by two semitones. For example, progress 6 plays
            // at pitch 1.0 and progress 1 at about 0.56.
            float pitch = (float) Math.pow(2, (progress * 2 - 12) / 12.0);
            serverLevel.playSound(null, worldPosition, SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.BLOCKS, 1.0f, pitch);
            serverLevel.sendParticles(ParticleTypes.END_ROD, worldPosition.getX() + 0.5, worldPosition.getY() + 1.2,
                    worldPosition.getZ() + 0.5, 4 + progress, 0.3, 0.3, 0.3, 0.02);
            // Once solveAt is set, every press is ignored until the seal opens.
            if (progress == Observatory.PLANETS.size()) solveAt = now + SOLVE_DELAY;
        } else {
            // A wrong press at any point restarts the sequence and schedules the floor drop.
            progress = 0;
            serverLevel.playSound(null, worldPosition, SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.BLOCKS, 1.5f, 0.5f);
            dropAt = now + DROP_DELAY;
        }
        setChanged();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, StarSealBlockEntity seal) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        long now = level.getGameTime();
        // Each timer is cleared before its action runs, so the action fires once. Because the
        // check is >=, a time that passed while the chunk was unloaded still fires on the next
        // tick.
        if (seal.dropAt >= 0 && now >= seal.dropAt) {
            seal.dropAt = -1;
            seal.dropFloor(serverLevel);
        }
        if (seal.restoreAt >= 0 && now >= seal.restoreAt) {
            seal.restoreAt = -1;
            seal.restoreFloor(serverLevel);
        }
        if (seal.solveAt >= 0 && now >= seal.solveAt) {
            seal.solveAt = -1;
            seal.open(serverLevel);
        }
    }

    private void dropFloor(ServerLevel level) {
        int floorY = worldPosition.getY() - 1;
        // Each drop starts a fresh list, and restoreFloor empties it again once the floor is back.
        removed = new ArrayList<>();

        List<BlockPos> floor = new ArrayList<>();
        for (int dx = -ROOM_RADIUS; dx <= ROOM_RADIUS; dx++) {
            for (int dz = -ROOM_RADIUS; dz <= ROOM_RADIUS; dz++) {
                // The seal's own column and any spot that ObservatoryPiece.inside rejects are left
                // alone.
                if (dx == 0 && dz == 0 || !ObservatoryPiece.inside(dx, dz)) continue;
                BlockPos below = new BlockPos(worldPosition.getX() + dx, floorY, worldPosition.getZ() + dz);

                // The button on top of the floor is taken first, unpressed, so it can be
                // put back after the floor.
                BlockPos above = below.above();
                BlockState button = level.getBlockState(above);
                if (button.is(BlockTags.BUTTONS)) {
                    // The button is stored unpowered so it does not come back pressed.
                    removed.add(new Removed(above, button.setValue(ButtonBlock.POWERED, false)));
                    // UPDATE_CLIENTS alone sends the change without notifying neighbours.
                    level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }

                BlockState block = level.getBlockState(below);
                // Air is not recorded, so the restore only writes back blocks that were there.
                if (block.isAir()) continue;
                removed.add(new Removed(below, block));
                floor.add(below);
            }
        }

        // Break particles on every sixth block only.
        for (int i = 0; i < floor.size(); i++) {
            BlockPos pos = floor.get(i);
            // The state is read before the block is cleared, because the particles need its id.
            if (i % 6 == 0) level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(level.getBlockState(pos)));
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        level.playSound(null, worldPosition, SoundEvents.DEEPSLATE_TILES_BREAK, SoundSource.BLOCKS, 2.0f, 0.5f);
        restoreAt = level.getGameTime() + FLOOR_GONE_TICKS;
        setChanged();
    }

    private void restoreFloor(ServerLevel level) {
        // Floor first, buttons after, so the buttons have something to sit on.
        for (Removed block : removed) {
            if (block.state().is(BlockTags.BUTTONS)) continue;
            // A spot that now holds something that cannot be replaced keeps it, and that entry is
            // dropped when the list is cleared below.
            if (!level.getBlockState(block.pos()).canBeReplaced()) continue;
            // Unlike removal, restoring notifies neighbours.
            level.setBlock(block.pos(), block.state(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        }
        for (Removed block : removed) {
            if (!block.state().is(BlockTags.BUTTONS)) continue;
            if (!level.getBlockState(block.pos()).canBeReplaced()) continue;
            level.setBlock(block.pos(), block.state(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        }
        removed = new ArrayList<>();
        level.playSound(null, worldPosition, SoundEvents.DEEPSLATE_TILES_PLACE, SoundSource.BLOCKS, 1.5f, 0.7f);
        setChanged();
    }

    private void open(ServerLevel level) {
        BlockPos pos = worldPosition;
        level.playSound(null, pos, SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.BLOCKS, 1.0f, 1.0f);
        level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0f, 1.2f);
        level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                60, 0.6, 0.6, 0.6, 0.08);

        // The seal turns into a loot chest.
        level.setBlock(pos, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.NORTH), Block.UPDATE_ALL);
        // The chest that replaced the seal gets the loot table. Replacing the block removed this
        // block entity, so no timer fires again.
        RandomizableContainer.setBlockEntityLootTable(level, level.getRandom(), pos, Observatory.TOP_LOOT);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("progress", progress);
        output.putLong("drop_at", dropAt);
        output.putLong("restore_at", restoreAt);
        output.putLong("solve_at", solveAt);
        // Saving the removed blocks means a floor dropped before unloading still comes back after
        // loading.
        output.store("removed", Removed.CODEC.listOf(), removed);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        progress = input.getIntOr("progress", 0);
        // A missing timer loads as -1, which means nothing is pending.
        dropAt = input.getLongOr("drop_at", -1);
        restoreAt = input.getLongOr("restore_at", -1);
        solveAt = input.getLongOr("solve_at", -1);
        // Copied so the field is always a mutable ArrayList, never the List.of() default.
        removed = new ArrayList<>(input.read("removed", Removed.CODEC.listOf()).orElse(List.of()));
    }
}
