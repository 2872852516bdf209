/*
 * Runs Herobrine's scares for each player on the server: tick keeps a Watch per player UUID in a
 * static map, creating one on first use, and fires sightings and weighted random events whose gaps
 * shrink and whose variety grows as dread rises from 0 to 1 over FULL_DREAD ticks of the time it
 * is given. Each event handler reports whether it acted, and a failed one is replaced by a sound.
 * Delayed effects go through later, which drops them if the player object is gone or dead.
 * arrived, escaped and clear discard schedules so the next tick rebuilds them, while homeTick runs
 * a separate persistent countdown stored on the player.
 */
package com.lorrovel;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Herobrine's quiet presence around a player: sounds out of the blue, lines in the chat, torches
 * going out, doors moving, a chest rearranged, a sign, stripped leaves, a tunnel, a pyramid in the
 * sea, and sightings at the edge of view. Scheduled actions only run if the same player is still
 * there and alive.
 */
public final class Herobrine {
    /** Dread reaches full strength after ten minutes. */
    public static final int FULL_DREAD = 12000;

    /** Ticks until the next sign at home; kept across death. */
    public static final AttachmentType<Integer> HOME_SIGN = AttachmentRegistry.create(
            LorroVelMod.id("herobrine_home_sign"),
            builder -> builder.persistent(Codec.INT).copyOnDeath());

    /** Range for the home sign countdown, in ticks. */
    private static final int HOME_SIGN_MIN = 36_000;
    /**
     * The countdown is drawn inclusively between these bounds; if homeTick runs once a tick at 20
     * ticks a second, that is 30 to 90 minutes.
     */
    private static final int HOME_SIGN_MAX = 108_000;

    /** Number of translation keys for each kind of line. */
    private static final int WHISPERS = 10;
    private static final int SAYINGS = 4;
    /**
     * Each count is the exclusive bound of nextInt, so keys end in 0 to count minus one; sign also
     * uses SIGNS itself as the extra choice that writes the player's name.
     */
    private static final int SIGNS = 8;
    private static final int LURES = 8;

    /** How long, in ticks, a question waits for an answer. */
    private static final int ANSWER_WINDOW = 600;

    private Herobrine() {
    }

    /** Per-player schedule for the next event and sighting, and any open question. */
    private static final class Watch {
        /**
         * Absolute times in the same units as the time passed to tick; an event fires once time
         * reaches them.
         */
        int nextEvent;
        int nextSighting;
        /**
         * Set by the first MESSAGE event so the fake join line is sent once per Watch; removing
         * the Watch lets it be sent again.
         */
        boolean joined;
        /**
         * Set by lure from tick's time but read by waitingForAnswer against the player's
         * Nameless.TIME attachment; zero closes the window for any time that is not negative.
         */
        int answerUntil;
    }

    /**
     * Entries are created lazily in tick and removed by clear, arrived and escaped, which also
     * resets joined and any open question.
     */
    private static final Map<UUID, Watch> WATCHES = new HashMap<>();

    /**
     * After this, every player's next tick starts a fresh schedule with the short warm-up set in
     * tick.
     */
    static void clear() {
        WATCHES.clear();
    }

    static void arrived(ServerPlayer player) {
        // Dropping the Watch restarts the warm-up, the join line and any open question for this
        // player.
        WATCHES.remove(player.getUUID());
    }

    /** Forgets the player's schedule and restarts the home sign countdown. */
    static void escaped(ServerPlayer player) {
        WATCHES.remove(player.getUUID());
        // HOME_SIGN is otherwise copied across death, so this is the path that restarts the home
        // countdown.
        player.setAttached(HOME_SIGN, nextHomeSign(player.getRandom()));
    }

    private static int nextHomeSign(RandomSource random) {
        // Both bounds are inclusive.
        return random.nextIntBetweenInclusive(HOME_SIGN_MIN, HOME_SIGN_MAX);
    }

    public static boolean waitingForAnswer(ServerPlayer player) {
        var watch = WATCHES.get(player.getUUID());
        // False when no Watch exists, so a dropped schedule also ends the wait; an unset
        // Nameless.TIME counts as 0.
        return watch != null && player.getAttachedOrElse(Nameless.TIME, 0) < watch.answerUntil;
    }

    static void answered(ServerPlayer player) {
        var watch = WATCHES.get(player.getUUID());
        if (watch != null) {
            // A missing Watch means there is no open question, so nothing needs doing.
            watch.answerUntil = 0;
        }
    }

    /** Sends a line styled as a private message from Herobrine. */
    public static void say(ServerPlayer player, Component line) {
        // Uses the vanilla incoming private-message translation key with Herobrine as sender, so
        // the line looks like a whisper from a player.
        player.sendSystemMessage(Component.translatable("commands.message.display.incoming", "Herobrine", line)
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    public static float dread(int time) {
        // Linear ramp capped at 1: time 6000 gives 0.5, 12000 and later give 1.
        return Math.min(1, time / (float) FULL_DREAD);
    }

    static void tick(ServerLevel level, ServerPlayer player, int time) {
        var random = player.getRandom();
        var watch = WATCHES.get(player.getUUID());
        if (watch == null) {
            watch = new Watch();
            // First event 200 to 399 ticks after the Watch is made, first sighting 2400 to 4799.
            watch.nextEvent = time + 200 + random.nextInt(200);
            watch.nextSighting = time + 2_400 + random.nextInt(2_400);
            WATCHES.put(player.getUUID(), watch);
        }
        // The Watch is still created for spectators, but the schedules are not advanced, so
        // anything that fell due meanwhile fires on the first tick after they leave spectator
        // mode.
        if (player.isSpectator()) {
            return;
        }

        float dread = dread(time);

        // Sightings, more frequent as dread grows.
        if (time >= watch.nextSighting) {
            // If an entity already watches this player, no second one is spawned, but the timer
            // still moves on so there is no catch-up.
            if (!hasHerobrine(level, player)) {
                sighting(level, player, dread);
            }
            // Base gap 4800 at dread 0 and 1800 at full; at dread 0.5 the base is 3300, which gap
            // turns into about 1980 to 4620.
            watch.nextSighting = time + gap(random, Mth.lerp(dread, 4_800, 1_800));
        }

        // Smaller events, also more frequent as dread grows.
        if (time >= watch.nextEvent) {
            event(level, player, watch, dread, time);
            // Base gap 700 at dread 0 and 170 at full; at full dread events come every 102 to 238
            // ticks.
            watch.nextEvent = time + gap(random, Mth.lerp(dread, 700, 170));
        }
    }

    private static int gap(RandomSource random, float ticks) {
        // Scales the base by a factor in [0.6, 1.4) and rounds: a base of 700 gives 420 to 980.
        return Math.round(ticks * (0.6f + random.nextFloat() * 0.8f));
    }

    /**
     * weight is the share in the roulette pick and from is the least dread at which the event can
     * be chosen.
     */
    private enum Event {
        /**
         * Always eligible; its handler reports failure on purpose, so the fallback sound in event
         * plays it.
         */
        SOUND(4, 0f),
        MESSAGE(2, 0.1f), //                  Join line, chat or whisper
        TORCHES(3, 0.1f),
        DOOR(2, 0.1f),
        LEAVES(2, 0.15f),
        SIGN(2, 0.2f),
        TUNNEL(2, 0.3f),
        PYRAMID(1, 0.3f),
        CHEST(1, 0.35f),
        QUESTION(2, 0.25f); //                Asks something and waits for an answer

        final int weight;
        /**
         * Compared with >=, so an event with from 0.1 is eligible from dread 0.1 exactly.
         */
        final float from;

        Event(int weight, float from) {
            this.weight = weight;
            this.from = from;
        }
    }

    private static void event(ServerLevel level, ServerPlayer player, Watch watch, float dread, int time) {
        var random = player.getRandom();
        // Only events whose threshold the current dread has reached take part; at dread 0 that is
        // SOUND alone with total 4, at full dread all ten with total 21.
        List<Event> possible = new ArrayList<>();
        int total = 0;
        for (var event : Event.values()) {
            if (dread >= event.from) {
                possible.add(event);
                total += event.weight;
            }
        }
        // Roulette pick: at dread 0.12 the eligible set is SOUND, MESSAGE, TORCHES, DOOR with
        // total 11, so pick 0 to 3 gives SOUND, 4 to 5 MESSAGE, 6 to 8 TORCHES and 9 to 10 DOOR.
        int pick = random.nextInt(total);
        // Since pick starts below total, the loop always breaks on some event; this start value is
        // only a placeholder.
        var chosen = Event.SOUND;
        for (var event : possible) {
            pick -= event.weight;
            if (pick < 0) {
                chosen = event;
                break;
            }
        }

        // Each handler returns true only when it changed something or sent something the player
        // will notice.
        boolean done = switch (chosen) {
            case SOUND -> false;
            case MESSAGE -> message(player, watch);
            case TORCHES -> torches(level, player, dread);
            case DOOR -> door(level, player);
            case LEAVES -> leaves(level, player);
            case SIGN -> sign(level, player);
            case TUNNEL -> tunnel(level, player);
            case PYRAMID -> pyramid(level, player);
            case CHEST -> chest(level, player);
            case QUESTION -> lure(player, watch, time);
        };
        // Falls back to a sound when the event could not happen.
        if (!done) {
            sound(level, player);
        }
        LorroVelMod.LOGGER.debug("Herobrine: {} for {} ({})",
                chosen, player.getName().getString(), done ? "done" : "sound instead");
    }

    private static boolean hasHerobrine(ServerLevel level, ServerPlayer player) {
        // Looks through the level's HerobrineEntity instances for one whose watching() equals this
        // player's UUID; the comparison is made on the player's UUID.
        return !level.getEntities(EntityTypeTest.forClass(HerobrineEntity.class),
                herobrine -> player.getUUID().equals(herobrine.watching())).isEmpty();
    }

    /**
     * Places Herobrine where the player can see him at the edge of sight, 30 to 50 degrees off
     * their view.
     */
    public static boolean sighting(ServerLevel level, ServerPlayer player, float dread) {
        var random = player.getRandom();
        // Up to 16 random directions, each tried at every standing height found there; the first
        // spot that passes wins.
        for (int attempt = 0; attempt < 16; attempt++) {
            // 36 to 46 degrees to the left or right of the player's yaw.
            float offset = (random.nextBoolean() ? 1 : -1) * (36 + random.nextFloat() * 10);
            // About 22 blocks at dread 0 and 12 at full dread, times 0.8 to 1.2: at dread 0 that
            // is 17.6 to 26.4 blocks.
            double distance = Mth.lerp(dread, 22, 12) * (0.8 + random.nextDouble() * 0.4);
            float yaw = (player.getYRot() + offset) * Mth.DEG_TO_RAD;
            // Minus sine on X and plus cosine on Z turn a yaw into its horizontal facing
            // direction, as the game's yaw convention does.
            var around = BlockPos.containing(
                    player.getX() - Mth.sin(yaw) * distance,
                    player.getY(),
                    player.getZ() + Mth.cos(yaw) * distance);
            // Checks every standing height within 10 blocks above or below the player's Y, highest
            // first.
            for (var feet : standingSpots(level, around, 10)) {
                var head = Vec3.atBottomCenterOf(feet).add(0, 1.6, 0);
                float angle = viewAngle(player, head);
                // The horizontal offset alone does not fix the 3D angle, since pitch and height
                // change it, so the angle to the head point is measured again here.
                if (angle > 30 && angle < 50 && visible(player, head)) {
                    // The entity stands at the feet position; the 1.6 lift was only used to test
                    // the head.
                    level.addFreshEntity(HerobrineEntity.watching(level, player, Vec3.atBottomCenterOf(feet)));
                    return true;
                }
            }
        }
        return false;
    }

    /** Angle between where the player looks and where the point is. */
    private static float viewAngle(ServerPlayer player, Vec3 spot) {
        // Result is in degrees, 0 to 180, measured from the eye along the view vector.
        var to = spot.subtract(player.getEyePosition());
        double length = to.length();
        // A point at the eye has no direction, so it counts as dead ahead.
        if (length < 0.0001) {
            return 0;
        }
        // Clamping keeps rounding from pushing the cosine past plus or minus 1, where acos would
        // give NaN.
        return (float) (Math.acos(Mth.clamp(player.getViewVector(1).dot(to) / length, -1, 1))
                * Mth.RAD_TO_DEG);
    }

    private static boolean visible(ServerPlayer player, Vec3 spot) {
        return HerobrineEntity.seenBy(player, spot, 180);
    }

    /** True if the block is well off the player's view or hidden from them. */
    private static boolean outOfSight(ServerPlayer player, BlockPos pos) {
        var centre = Vec3.atCenterOf(pos);
        // Far to the side, behind, or blocked all count as out of sight.
        return viewAngle(player, centre) > 75 || !visible(player, centre);
    }

    /** Feet positions near a point where an entity could stand, highest first. */
    static List<BlockPos> standingSpots(ServerLevel level, BlockPos around, int range) {
        List<BlockPos> spots = new ArrayList<>();
        // An unloaded column gives no spots, so callers simply try another attempt.
        if (!level.isLoaded(around)) {
            return spots;
        }
        // The top is clamped so that the head block above the feet stays within the clamp, and the
        // bottom so that the ground block below stays above the lowest build height.
        for (int y = Math.min(around.getY() + range, level.getMaxY() - 2);
                y >= Math.max(around.getY() - range, level.getMinY() + 1);
                y--) {
            var feet = new BlockPos(around.getX(), y, around.getZ());
            if (canStand(level, feet)) {
                spots.add(feet);
            }
        }
        return spots;
    }

    private static @Nullable BlockPos standingSpot(ServerLevel level, BlockPos around, int range) {
        var spots = standingSpots(level, around, range);
        // The list runs from high to low, so this is the highest spot, or null when there is none.
        return spots.isEmpty() ? null : spots.getFirst();
    }

    private static boolean canStand(ServerLevel level, BlockPos feet) {
        var ground = level.getBlockState(feet.below());
        // Needs a sturdy top face underneath and two blocks free of collision and of any fluid, so
        // spots in water or lava are never returned.
        return ground.isFaceSturdy(level, feet.below(), net.minecraft.core.Direction.UP)
                && level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty()
                && level.getFluidState(feet).isEmpty()
                && level.getFluidState(feet.above()).isEmpty();
    }

    // The cheap events.

    /** Plays a sound near or behind the player. */
    private static void sound(ServerLevel level, ServerPlayer player) {
        var random = player.getRandom();
        // A point 6 to 12 blocks behind the player along the horizontal part of their view.
        var behind = player.position().subtract(player.getViewVector(1).multiply(1, 0, 1).normalize()
                .scale(6 + random.nextDouble() * 6));
        // Five kinds picked evenly; the default branch covers case 4.
        switch (random.nextInt(5)) {
            // Four to seven footsteps 3.5 blocks behind, nearer than the other sounds.
            case 0 -> footsteps(level, player,
                    player.position().subtract(player.getViewVector(1).multiply(1, 0, 1).normalize().scale(3.5)),
                    4 + random.nextInt(4));
            // Cave ambience anywhere within 12 blocks across and 4 up or down.
            case 1 -> Nameless.sound(player, SoundEvents.AMBIENT_CAVE,
                    player.position().add(random.nextDouble() * 24 - 12,
                            random.nextDouble() * 8 - 4,
                            random.nextDouble() * 24 - 12),
                    0.9f, 0.8f + random.nextFloat() * 0.2f);
            case 2 -> {
                Nameless.sound(player, SoundEvents.WOODEN_DOOR_OPEN, behind, 1, 0.9f);
                // The closing sound comes 25 to 54 ticks later at the same spot, and only if the
                // player is still there and alive.
                later(player, 25 + random.nextInt(30),
                        () -> Nameless.sound(player, SoundEvents.WOODEN_DOOR_CLOSE, behind, 1, 0.9f));
            }
            case 3 -> {
                Nameless.sound(player, SoundEvents.CHEST_OPEN, behind, 0.8f, 1);
                later(player, 30 + random.nextInt(30),
                        () -> Nameless.sound(player, SoundEvents.CHEST_CLOSE, behind, 0.8f, 1));
            }
            default -> {
                // One to three stone-breaking sounds 18 ticks apart, the first with no delay.
                for (int i = 0, count = 1 + random.nextInt(3); i < count; i++) {
                    later(player, i * 18,
                            () -> Nameless.sound(player, SoundEvents.STONE_BREAK, behind, 1, 0.8f));
                }
            }
        }
    }

    /** Quiet footsteps just behind the player, using the step sound of the ground there. */
    private static void footsteps(ServerLevel level, ServerPlayer player, Vec3 from, int steps) {
        var ground = BlockPos.containing(from).below();
        var state = level.getBlockState(ground);
        // If the block under the point is air, the one below it is tried; if that is also air too,
        // the grass step sound is used.
        if (state.isAir()) {
            state = level.getBlockState(ground.below());
        }
        var step = state.isAir()
                ? net.minecraft.world.level.block.Blocks.GRASS_BLOCK.defaultBlockState().getSoundType().getStepSound()
                : state.getSoundType().getStepSound();
        for (int i = 0; i < steps; i++) {
            // Steps come 7 ticks apart at low volume, all from the same point.
            later(player, i * 7, () -> Nameless.sound(player, step, from, 0.35f, 1));
        }
    }

    /** A scheduled action that only runs if the same player is still online and alive. */
    private static void later(ServerPlayer player, int ticks, Runnable action) {
        var server = player.level().getServer();
        var id = player.getUUID();
        Nameless.later(server, ticks, () -> {
            // Compares the player object and not just the UUID, so an action scheduled for a
            // player object that has since been replaced under the same UUID is dropped.
            if (server.getPlayerList().getPlayer(id) == player && player.isAlive()) {
                action.run();
            }
        });
    }

    private static boolean message(ServerPlayer player, Watch watch) {
        var random = player.getRandom();
        // The first message for a Watch is always the fake join line, whatever else would have
        // been picked.
        if (!watch.joined) {
            watch.joined = true;
            // The same yellow line the server prints when anyone joins.
            player.sendSystemMessage(Component.translatable("multiplayer.player.joined", "Herobrine")
                    .withStyle(ChatFormatting.YELLOW));
            return true;
        }
        // One time in four a chat line; within that, one in five is only the player's own name and
        // the rest one of SAYINGS keys.
        if (random.nextInt(4) == 0) {
            // A chat line, sometimes just the player's name.
            var line = random.nextInt(5) == 4
                    ? player.getName()
                    : Component.translatable("lorrovel.herobrine.say." + random.nextInt(SAYINGS));
            // The vanilla chat translation key with Herobrine as the sender, so it reads like an
            // ordinary chat line.
            player.sendSystemMessage(Component.translatable("chat.type.text", "Herobrine", line));
        } else {
            whisper(player);
        }
        // Always true, so MESSAGE never falls back to a sound.
        return true;
    }

    private static void whisper(ServerPlayer player) {
        say(player, Component.translatable("lorrovel.herobrine.whisper." + player.getRandom().nextInt(WHISPERS)));
    }

    private static boolean lure(ServerPlayer player, Watch watch, int time) {
        // Creative players are never asked, so QUESTION falls back to a sound for them.
        if (player.isCreative()) {
            return false;
        }
        say(player, Component.translatable("lorrovel.herobrine.ask." + player.getRandom().nextInt(LURES)));
        // Opens a 600 tick window from this tick's time and replaces any window already open.
        watch.answerUntil = time + ANSWER_WINDOW;
        return true;
    }

    // The sign.

    /** Places a sign behind the player, out of sight, facing them. */
    private static boolean sign(ServerLevel level, ServerPlayer player) {
        var random = player.getRandom();
        for (int attempt = 0; attempt < 12; attempt++) {
            // Aims behind the player, within 50 degrees either side of straight back.
            float yaw = (player.getYRot() + 180 + (random.nextFloat() - 0.5f) * 100) * Mth.DEG_TO_RAD;
            double distance = 4 + random.nextDouble() * 6;
            // Distance 4 to 10 blocks, taking the highest standing spot within 4 blocks of the
            // player's Y.
            var feet = standingSpot(level, BlockPos.containing(
                    player.getX() - Mth.sin(yaw) * distance,
                    player.getY(),
                    player.getZ() + Mth.cos(yaw) * distance), 4);
            // A spot the player could see is skipped so the sign appears unseen.
            if (feet == null || !outOfSight(player, feet)) {
                continue;
            }
            // Turn the sign toward the player.
            var to = player.position().subtract(Vec3.atBottomCenterOf(feet));
            // Angle of the vector to the player measured from the X axis, shifted by 90 degrees,
            // passed as the sign's facing.
            float facing = (float) (Mth.atan2(to.z, to.x) * Mth.RAD_TO_DEG) + 90;

            // Values 0 to 7 pick a translated line, and 8, a 1 in 9 chance, writes the player's
            // name instead.
            int which = random.nextInt(SIGNS + 1);
            List<Component> lines = which == SIGNS
                    ? List.of(player.getName())
                    : List.of(Component.translatable("lorrovel.herobrine.sign." + which));
            // A failed placement moves on to the next attempt instead of ending the event.
            if (HerobrineBuilds.sign(level, feet, facing, lines, Block.UPDATE_ALL)) {
                return true;
            }
        }
        return false;
    }

    // The subtle traps.

    /** Removes torches out of sight; some of them become redstone torches. */
    private static boolean torches(ServerLevel level, ServerPlayer player, float dread) {
        List<BlockPos> found = new ArrayList<>();
        var centre = player.blockPosition();
        // Scans a 41 by 17 by 41 box around the player, 28,577 blocks.
        for (var pos : BlockPos.betweenClosed(centre.offset(-20, -8, -20), centre.offset(20, 8, 20))) {
            var state = level.getBlockState(pos);
            if ((state.is(net.minecraft.world.level.block.Blocks.TORCH)
                    || state.is(net.minecraft.world.level.block.Blocks.WALL_TORCH))
                    && outOfSight(player, pos)) {
                // betweenClosed hands out one mutable position, so each match must be copied.
                found.add(pos.immutable());
            }
        }
        if (found.isEmpty()) {
            return false;
        }
        // The shuffle is seeded from the player's random so the choice of torches is random and
        // not in scan order.
        java.util.Collections.shuffle(found, new java.util.Random(player.getRandom().nextLong()));
        // One torch plus dread times five, rounded: 2 at dread 0.1, 6 at full dread, never more
        // than were found.
        int count = Math.min(found.size(), 1 + Math.round(dread * 5));
        for (var pos : found.subList(0, count)) {
            var state = level.getBlockState(pos);
            var after = net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
            // Four in ten of the chosen torches become redstone torches; wall torches keep their
            // facing, the rest turn to air.
            if (player.getRandom().nextInt(10) < 4) {
                after = state.is(net.minecraft.world.level.block.Blocks.WALL_TORCH)
                        ? net.minecraft.world.level.block.Blocks.REDSTONE_WALL_TORCH.defaultBlockState()
                                .setValue(BlockStateProperties.HORIZONTAL_FACING,
                                        state.getValue(BlockStateProperties.HORIZONTAL_FACING))
                        : net.minecraft.world.level.block.Blocks.REDSTONE_TORCH.defaultBlockState();
            }
            level.setBlock(pos, after, Block.UPDATE_ALL);
        }
        return true;
    }

    /** Opens or closes a door out of sight. */
    private static boolean door(ServerLevel level, ServerPlayer player) {
        var centre = player.blockPosition();
        // Scans a 33 by 13 by 33 box and toggles the first fitting door in scan order, not a
        // random one.
        for (var pos : BlockPos.betweenClosed(centre.offset(-16, -6, -16), centre.offset(16, 6, 16))) {
            var state = level.getBlockState(pos);
            // Only the lower half is matched so each door is toggled once, and door types that
            // cannot be opened by hand are skipped.
            if (state.getBlock() instanceof net.minecraft.world.level.block.DoorBlock door
                    && state.getValue(net.minecraft.world.level.block.DoorBlock.HALF)
                    == net.minecraft.world.level.block.state.properties.DoubleBlockHalf.LOWER
                    && door.type().canOpenByHand()
                    && outOfSight(player, pos)) {
                // Passes no entity and flips the door's current open state.
                door.setOpen(null, level, state, pos.immutable(), !door.isOpen(state));
                return true;
            }
        }
        return false;
    }

    /** Shuffles the contents of a nearby chest out of sight. */
    private static boolean chest(ServerLevel level, ServerPlayer player) {
        var middle = net.minecraft.world.level.ChunkPos.containing(player.blockPosition());
        // Walks the block entities of the 3 by 3 chunks centred on the player's chunk.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (var entity : level.getChunk(middle.x() + dx, middle.z() + dz)
                        .getBlockEntities().values()) {
                    if (entity instanceof net.minecraft.world.level.block.entity.ChestBlockEntity chest
                            && entity.getBlockPos().distSqr(player.blockPosition()) < 16 * 16
                            && outOfSight(player, entity.getBlockPos())
                            && !chest.isEmpty()) {
                        List<net.minecraft.world.item.ItemStack> items = new ArrayList<>();
                        // Copies every slot, empty ones included, so gaps move around along with
                        // the items.
                        for (int i = 0; i < chest.getContainerSize(); i++) {
                            items.add(chest.getItem(i));
                        }
                        java.util.Collections.shuffle(items, new java.util.Random(player.getRandom().nextLong()));
                        for (int i = 0; i < items.size(); i++) {
                            chest.setItem(i, items.get(i));
                        }
                        // Marks the chest as changed after the slots have been rewritten.
                        chest.setChanged();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean leaves(ServerLevel level, ServerPlayer player) {
        var random = player.getRandom();
        // Up to 40 random columns within 32 blocks across on each axis.
        for (int attempt = 0; attempt < 40; attempt++) {
            int x = player.getBlockX() + random.nextIntBetweenInclusive(-32, 32);
            int z = player.getBlockZ() + random.nextIntBetweenInclusive(-32, 32);
            var top = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
            // Skips unloaded columns and tops closer than 8 blocks to the player.
            if (!level.isLoaded(top) || top.distSqr(player.blockPosition()) < 8 * 8) {
                continue;
            }
            var trunk = HerobrineBuilds.treeNear(level, top);
            // Counts as done only if the trunk, 3 blocks up, is out of sight and at least one leaf
            // was stripped.
            if (trunk != null && outOfSight(player, trunk.above(3))
                    && HerobrineBuilds.stripLeaves(level, trunk, Block.UPDATE_CLIENTS) > 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean tunnel(ServerLevel level, ServerPlayer player) {
        var random = player.getRandom();
        for (int attempt = 0; attempt < 40; attempt++) {
            // Aims behind the player within 100 degrees either side, at 8 to 28 blocks.
            float yaw = (player.getYRot() + 180 + (random.nextFloat() - 0.5f) * 200) * Mth.DEG_TO_RAD;
            double distance = 8 + random.nextDouble() * 20;
            var around = BlockPos.containing(
                    player.getX() - Mth.sin(yaw) * distance,
                    player.getY(),
                    player.getZ() + Mth.cos(yaw) * distance);
            // One side per attempt, shared by every height tried at that point.
            var direction = HerobrineBuilds.randomSide(random);
            for (var feet : standingSpots(level, around, 6)) {
                if (!HerobrineBuilds.tunnelMouth(level, feet, direction)
                        || !outOfSight(player, feet.relative(direction))) {
                    continue;
                }
                // The first fitting mouth ends the event: it counts as done only if more than 4
                // blocks were dug from a requested length of 12 to 30, and a short tunnel is not
                // retried elsewhere.
                return HerobrineBuilds.tunnel(level, feet.relative(direction), direction,
                        12 + random.nextInt(19), Block.UPDATE_CLIENTS) > 4;
            }
        }
        return false;
    }

    /** Raises a pyramid out of open sea nearby. */
    private static boolean pyramid(ServerLevel level, ServerPlayer player) {
        var random = player.getRandom();
        for (int attempt = 0; attempt < 40; attempt++) {
            // Any direction, 14 to 32 blocks away, at the fixed WATER_TOP height.
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = 14 + random.nextDouble() * 18;
            var water = BlockPos.containing(
                    player.getX() + Math.cos(angle) * distance,
                    HerobrineBuilds.WATER_TOP,
                    player.getZ() + Math.sin(angle) * distance);
            // Needs a loaded spot, openSea true with 4, and the point 2 blocks above the water out
            // of sight.
            if (!level.isLoaded(water)
                    || !HerobrineBuilds.openSea(level, water, 4)
                    || !outOfSight(player, water.above(2))) {
                continue;
            }
            // The size passed is 2 or 3.
            if (HerobrineBuilds.pyramid(level, water, 2 + random.nextInt(2), Block.UPDATE_ALL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts down to the next sign at home; when it runs out, Herobrine is usually sighted,
     * otherwise he whispers, and the countdown starts again.
     */
    static void homeTick(ServerPlayer player) {
        // The countdown pauses while the player is dead, spectating or not yet loaded on the
        // client.
        if (!player.isAlive() || player.isSpectator() || !player.connection.hasClientLoaded()) {
            return;
        }
        int left = player.getAttachedOrElse(HOME_SIGN, -1);
        // -1 stands for an unset attachment, so the first call only starts a countdown.
        if (left < 0) {
            player.setAttached(HOME_SIGN, nextHomeSign(player.getRandom()));
            return;
        }
        if (left > 0) {
            player.setAttached(HOME_SIGN, left - 1);
            return;
        }

        var level = player.level();
        // Two times in three a sighting is tried at dread 0, so at the longest distances; the
        // random roll comes first, so the entity search runs only when it passes.
        boolean shown = player.getRandom().nextInt(3) < 2
                && !hasHerobrine(level, player)
                && sighting(level, player, 0);
        // A whisper replaces the sighting when the roll fails, an entity already watches, or no
        // spot was found.
        if (!shown) {
            whisper(player);
        }
        // The countdown restarts whether he was seen or only heard.
        player.setAttached(HOME_SIGN, nextHomeSign(player.getRandom()));
    }
}
