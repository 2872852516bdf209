/*
 * Holds a keypad's secret code and alarm countdown, and handles code entries from players on the
 * server. enter compares the digits with the stored code and either opens nearby vault doors or
 * runs the wrong-code path. That path raises an alarm, fires dispensers and spawns a guard. The
 * alarm is a chain of scheduled block ticks: wrong sets the count and schedules the first, and
 * each ringAlarm call rings once and schedules the next. Both the code and the remaining count are
 * saved, so a reload resumes the chain.
 */
package com.lorrovel;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Code and alarm state for a {@link KeypadBlock}. The right code opens
 * nearby vault doors; a wrong one rings the alarm bell, triggers nearby
 * dispensers and spawns a zombie or skeleton guard in front of the
 * keypad.
 */
public class KeypadBlockEntity extends BlockEntity {
    /// Horizontal reach for doors and dispensers around the keypad.
    private static final int REACH = 3;
    /**
     * Bell rings per wrong entry; with RING_GAP of 8 ticks, the five rings span 32 ticks from
     * first to last.
     */
    private static final int RINGS = 5;
    private static final int RING_GAP = 8;

    /**
     * An empty code means the keypad is dead and accepts nothing.
     */
    private String code = "";
    private int ringsLeft;

    public KeypadBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.KEYPAD_ENTITY, pos, state);
    }

    public void setCode(String code) {
        this.code = code;
        // Marks the entity dirty so the new code is saved.
        setChanged();
    }

    public String code() {
        return code;
    }

    public void enter(String digits, ServerPlayer player) {
        // Entries on the client are ignored; the pattern binds a server-level local that shadows
        // the field.
        if (!(level instanceof ServerLevel level)) return;

        // With no code set, any entry only reports the dead message and raises no alarm.
        if (code.isEmpty()) {
            player.sendOverlayMessage(Component.translatable("lorrovel.keypad.dead")
                    .withStyle(ChatFormatting.GRAY));
        } else if (digits.equals(code)) {
            openDoor(level);
            player.sendOverlayMessage(Component.translatable("lorrovel.keypad.granted")
                    .withStyle(ChatFormatting.GREEN));
        } else {
            wrong(level);
            player.sendOverlayMessage(Component.translatable("lorrovel.keypad.denied")
                    .withStyle(ChatFormatting.RED));
        }
    }

    private void openDoor(ServerLevel level) {
        level.playSound(null, worldPosition, SoundEvents.NOTE_BLOCK_PLING.value(),
                SoundSource.BLOCKS, 1.0F, 1.5F);
        level.playSound(null, worldPosition, SoundEvents.NOTE_BLOCK_PLING.value(),
                SoundSource.BLOCKS, 1.0F, 2.0F);

        // Searches 3 blocks each way horizontally, 2 below to 1 above the keypad.
        for (BlockPos around : BlockPos.betweenClosed(worldPosition.offset(-REACH, -2, -REACH),
                worldPosition.offset(REACH, 1, REACH))) {
            BlockState state = level.getBlockState(around);
            // Only a door's lower half is acted on, so each two-block door is opened once rather
            // than once per half.
            if (state.getBlock() instanceof VaultDoorBlock
                    && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER) {
                ((VaultDoorBlock) state.getBlock())
                        .setOpen(null, level, state, around.immutable(), true);
            }
        }
    }

    private void wrong(ServerLevel level) {
        level.playSound(null, worldPosition, SoundEvents.NOTE_BLOCK_BASS.value(),
                SoundSource.BLOCKS, 1.5F, 0.5F);

        // A new wrong entry restarts the count at five even if an alarm is already ringing.
        ringsLeft = RINGS;
        setChanged(); // so the countdown survives a reload mid-ringing
        // The first ring is requested one tick later; ringAlarm does the ringing.
        level.scheduleTick(worldPosition, getBlockState().getBlock(), 1);

        // Trigger the dispensers around the keypad.
        for (BlockPos around : BlockPos.betweenClosed(worldPosition.offset(-REACH, -2, -REACH),
                worldPosition.offset(REACH, 2, REACH))) {
            if (level.getBlockState(around).is(Blocks.DISPENSER)) {
                // The position is copied because betweenClosed yields one reused mutable position;
                // the dispenser tick is queued 2 ticks out.
                level.scheduleTick(around.immutable(), Blocks.DISPENSER, 2);
            }
        }

        // One guard is spawned per wrong entry.
        spawnGuard(level);
    }

    private void spawnGuard(ServerLevel level) {
        EntityType<? extends Mob> type = level.getRandom().nextBoolean()
                ? EntityTypes.ZOMBIE : EntityTypes.SKELETON;
        BlockState state = getBlockState();
        Direction out = state.getValue(KeypadBlock.FACING);

        // Each attempt picks a spot 2 to 4 blocks out from the keypad's facing and up to 2 blocks
        // to either side, e.g. nextInt(3)=1 and nextInt(5)=0 give 3 out and 2 toward the
        // counter-clockwise side.
        for (int attempt = 0; attempt < 12; attempt++) {
            BlockPos at = worldPosition
                    .relative(out, 2 + level.getRandom().nextInt(3))
                    .relative(out.getClockWise(), level.getRandom().nextInt(5) - 2);

            // Look a little up and down for a sturdy floor with room for
            // a mob above it.
            for (int below = -2; below <= 1; below++) {
                BlockPos foot = at.above(below);
                Vec3 center = Vec3.atBottomCenterOf(foot);

                // Needs a floor whose top face is sturdy and a clear 0.8-wide, 2-tall box, roughly
                // a zombie's or skeleton's size.
                if (level.getBlockState(foot.below()).isFaceSturdy(level, foot.below(), Direction.UP)
                        && level.noCollision(new AABB(
                                center.x - 0.4, center.y, center.z - 0.4,
                                center.x + 0.4, center.y + 2.0, center.z + 0.4))) {
                    Mob mob = type.spawn(level, foot, EntitySpawnReason.TRIGGERED);
                    if (mob != null) {
                        // Spawner smoke and flame particles.
                        level.levelEvent(2004, foot, 0);
                    }
                    // The search ends at the first fitting spot whether or not the spawn produced
                    // a mob; if all 12 attempts fail, no guard appears.
                    return;
                }
            }
        }
    }

    /// One ring of the alarm bell; schedules the next until none are
    /// left.
    public void ringAlarm(ServerLevel level) {
        // Guards against a tick arriving with nothing left to ring, such as a stray scheduled
        // tick.
        if (ringsLeft <= 0) return;

        ringsLeft--;
        setChanged();
        level.playSound(null, worldPosition, SoundEvents.BELL_BLOCK,
                SoundSource.BLOCKS, 2.0F, 1.6F);
        // The last ring schedules nothing, which ends the chain.
        if (ringsLeft > 0) {
            level.scheduleTick(worldPosition, getBlockState().getBlock(), RING_GAP);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putString("code", code);
        output.putInt("rings_left", ringsLeft);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys load as an empty, dead code and no pending rings.
        code = input.getStringOr("code", "");
        ringsLeft = input.getIntOr("rings_left", 0);
    }
}
