package com.lorrovel;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

/**
 * The "escape the void" challenge.
 *
 * With the {@code lorrovel:void_escape} gamerule on, survival players are
 * sent into the void and have to reach the Overworld. The remaining time is shown
 * as the duration of {@link ModEffects#VOID_PROTECTION}.
 *
 * Escaping announces their time to the server. Dying during or after the run
 * fails it, and the player respawns as a spectator where they died.
 */
public class VoidEscape {
    /** Two hours, in ticks. */
    public static final int TIME_LIMIT = 144000;

    /** Off by default; listed in the Player category. */
    public static final GameRule<Boolean> RULE = GameRuleBuilder.forBoolean(false)
        .category(GameRuleCategory.PLAYER)
        .buildAndRegister(LorroVelMod.id("void_escape"));

    /** Where a player is in this challenge. */
    public enum Run implements StringRepresentable {
        /**
         * The saved form uses these name strings, while the sync codec sends the ordinal, so
         * renaming breaks saved runs and reordering changes the wire ids.
         */
        ESCAPING("escaping"),
        ESCAPED("escaped"),
        FAILED("failed");

        /**
         * Decodes by serialized name, so an unknown name in saved data fails to decode rather than
         * mapping to another value.
         */
        public static final Codec<Run> CODEC = StringRepresentable.fromEnum(Run::values);

        private final String name;

        Run(final String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /** Whether a player has started, beaten, or lost the challenge. Synced to that player only. */
    public static final AttachmentType<Run> RUN = AttachmentRegistry.create(
        LorroVelMod.id("void_escape"),
        builder -> builder.persistent(Run.CODEC)
            .syncWith(ByteBufCodecs.idMapper(i -> Run.values()[i], Enum::ordinal), AttachmentSyncPredicate.targetOnly())
            .copyOnDeath()
    );

    /** Ticks in the void so far, so the countdown survives a server restart. */
    public static final AttachmentType<Integer> TICKS = AttachmentRegistry.create(
        LorroVelMod.id("void_escape_ticks"),
        builder -> builder.persistent(Codec.INT)
            .copyOnDeath()
    );

    /**
     * Registers the tick and the death and respawn hooks. Calling it twice would register every
     * handler twice.
     */
    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(VoidEscape::tick);

        // An active or finished run turns FAILED on death. A player who never started keeps no
        // run. RUN is copied on death, so the respawned player also carries FAILED.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            final Run run = entity.getAttached(RUN);
            if (
                entity instanceof ServerPlayer player
                    && (run == Run.ESCAPING || run == Run.ESCAPED)
            ) {
                player.setAttached(RUN, Run.FAILED);
            }
        });

        // A failed run respawns as a spectator at the place of death.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Only a respawn after death counts. A copy with alive set, such as leaving the End,
            // keeps its game mode and position.
            if (alive) return;
            if (oldPlayer.getAttached(RUN) != Run.FAILED) return;

            newPlayer.setGameMode(GameType.SPECTATOR);
            // Without a recorded death location the spectator stays at the normal respawn point.
            oldPlayer.getLastDeathLocation().ifPresent(death -> {
                final ServerLevel level = newPlayer.level().getServer().getLevel(death.dimension());
                // If the death dimension is not loaded, the player also stays at the respawn
                // point.
                if (level == null) return;

                newPlayer.teleport(new TeleportTransition(
                    level,
                    Vec3.atCenterOf(death.pos()),
                    Vec3.ZERO,
                    newPlayer.getYRot(),
                    newPlayer.getXRot(),
                    TeleportTransition.DO_NOTHING
                ));
            });
        });
    }

    /** True while the entity's run is in progress. */
    public static boolean isEscaping(final LivingEntity entity) {
        return entity.getAttached(RUN) == Run.ESCAPING;
    }

    /** True while the entity's counted ticks are still below the time limit. */
    public static boolean hasTimeLeft(final LivingEntity entity) {
        // A player with no TICKS counts as 0 and so has the full time left.
        return entity.getAttachedOrElse(TICKS, 0) < TIME_LIMIT;
    }

    private static void tick(final MinecraftServer server) {
        // Iterates a copy so that changes to the player list during start or escape do not disturb
        // the loop.
        for (final ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
            final Run run = player.getAttached(RUN);

            // The gamerule is checked every tick, so turning it on later picks up survival players
            // already online. ESCAPED and FAILED runs never restart.
            if (run == null) {
                if (
                    server.getGameRules().get(RULE)
                        && player.isAlive()
                        && player.gameMode().isSurvival()
                ) {
                    start(server, player);
                }
            } else if (run == Run.ESCAPING) {
                // Reaching the Overworld always counts as an escape, even after the counted ticks
                // pass TIME_LIMIT.
                if (player.level().dimension() == Level.OVERWORLD) {
                    escape(server, player);
                } else {
                    countDown(player);
                }
            }
        }
    }

    private static void start(final MinecraftServer server, final ServerPlayer player) {
        final ServerLevel theVoid = server.getLevel(ModDimensions.THE_VOID);
        // With no void level the run stays null, so the start is retried next tick.
        if (theVoid == null) return;

        // Starting from 0 makes countDown show the intro title on the first counted tick.
        player.setAttached(TICKS, 0);
        player.setAttached(RUN, Run.ESCAPING);

        // Players already in the void stay where they are.
        if (!ModDimensions.isVoid(player.level())) {
            final Vec3 spot = findStart(theVoid, player.blockPosition(), player.getRandom());
            player.teleport(new TeleportTransition(
                theVoid,
                spot,
                Vec3.ZERO,
                player.getYRot(),
                0.0f,
                TeleportTransition.PLACE_PORTAL_TICKET.then(TeleportTransition.PLAY_PORTAL_SOUND)
            ));
        }

        showClock(player, TIME_LIMIT);
    }

    private static void countDown(final ServerPlayer player) {
        int ticks = player.getAttachedOrElse(TICKS, 0);

        // The clock only runs while the player is alive and their client has loaded.
        if (player.isAlive() && player.connection.hasClientLoaded()) {
            // The intro appears once, on the first tick the player is alive and loaded, not at the
            // teleport.
            if (ticks == 0) {
                showTitle(
                    player,
                    Component.translatable("lorrovel.void_escape.title").withStyle(ChatFormatting.DARK_PURPLE),
                    Component.translatable("lorrovel.void_escape.subtitle")
                );
                player.sendSystemMessage(
                    Component.translatable("lorrovel.void_escape.help").withStyle(ChatFormatting.LIGHT_PURPLE)
                );
            }

            ticks += 1;
            player.setAttached(TICKS, ticks);
        }

        // Ticks keep counting past TIME_LIMIT, so this can go to zero or below, and showClock then
        // removes the effect.
        showClock(player, TIME_LIMIT - ticks);
    }

    /** Shows the remaining time as the duration of the void protection effect, or removes it once time is up. */
    private static void showClock(final ServerPlayer player, final int ticksLeft) {
        final MobEffectInstance shown = player.getEffect(ModEffects.VOID_PROTECTION);
        if (ticksLeft > 0) {
            // Only reapply when the shown duration has drifted from the clock.
            if (shown == null || Math.abs(shown.getDuration() - ticksLeft) > 1) {
                player.removeEffect(ModEffects.VOID_PROTECTION);
                // Not ambient, no particles, icon shown.
                player.addEffect(new MobEffectInstance(ModEffects.VOID_PROTECTION, ticksLeft, 0, false, false, true));
            }
        } else if (shown != null) {
            player.removeEffect(ModEffects.VOID_PROTECTION);
        }
    }

    private static void escape(final MinecraftServer server, final ServerPlayer player) {
        player.setAttached(RUN, Run.ESCAPED);
        player.removeEffect(ModEffects.VOID_PROTECTION);

        // Reports only counted ticks, which leave out time spent dead or before the client loaded.
        final String time = formatTime(player.getAttachedOrElse(TICKS, 0));

        showTitle(
            player,
            Component.translatable("lorrovel.void_escape.escaped").withStyle(ChatFormatting.GOLD),
            Component.translatable("lorrovel.void_escape.escaped_time", time)
        );
        server.getPlayerList().broadcastSystemMessage(
            Component.translatable("lorrovel.void_escape.escaped_chat", player.getDisplayName(), time)
                .withStyle(ChatFormatting.GOLD),
            false
        );

        player.level().playSound(
            null,
            player.blockPosition(),
            SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
            SoundSource.PLAYERS,
            1.0f,
            1.0f
        );
    }

    private static void showTitle(
        final ServerPlayer player,
        final Component title,
        final Component subtitle
    ) {
        // Fade in 10 ticks, stay 140, fade out 20: half a second, seven seconds, one second.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 140, 20));
        player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
        // The subtitle goes first because the title packet is what starts the display on the
        // client.
        player.connection.send(new ClientboundSetTitleTextPacket(title));
    }

    private static String formatTime(final int ticks) {
        // Hours are not capped. For example, 75000 ticks is 3750 seconds and shows "1:02:30".
        final int seconds = ticks / 20;
        return String.format(
            Locale.ROOT,
            "%d:%02d:%02d",
            seconds / 3600,
            (seconds / 60) % 60,
            seconds % 60
        );
    }

    /**
     * A dry, sturdy, open spot that is not on a log or leaves, searched around
     * the land nearest to the player's position.
     */
    private static Vec3 findStart(final ServerLevel level, final BlockPos near, final RandomSource random) {
        final BlockPos centre;
        final SkyIslands.Land from = SkyIslands.nearestLand(SkyIslands.forLevel(level), near.getX(), near.getZ());
        // With no island known, the search centres on the player's own column.
        if (from == null) {
            centre = near;
        } else {
            // The Y here is not used, because surface() takes the height from the heightmap.
            centre = new BlockPos(from.x(), near.getY(), from.z());
        }

        // The first attempt is the centre itself; later ones spread out up to 20 blocks.
        for (int attempt = 0; attempt < 64; attempt += 1) {
            // The range grows by one block per attempt: ±1 on attempt 1, up to ±20 from attempt 20
            // on.
            final int range = Math.min(attempt, 20);

            final int x = centre.getX() + (attempt == 0 ? 0 : random.nextIntBetweenInclusive(-range, range));
            final int z = centre.getZ() + (attempt == 0 ? 0 : random.nextIntBetweenInclusive(-range, range));

            // This heightmap skips leaves, so a canopy does not count as ground. The block below
            // feet is what gets checked.
            final BlockPos feet = surface(level, x, z, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES);
            final BlockState ground = level.getBlockState(feet.below());
            final boolean dry = ground.getFluidState().isEmpty()
                && ground.isFaceSturdy(level, feet.below(), Direction.UP)
                && !ground.is(BlockTags.LOGS)
                && !ground.is(BlockTags.LEAVES);

            // Two air blocks give room for a standing player.
            if (dry && level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir()) {
                return Vec3.atBottomCenterOf(feet);
            }
        }

        // No suitable spot found: fall back to the surface at the centre.
        return Vec3.atBottomCenterOf(surface(level, centre.getX(), centre.getZ(), Heightmap.Types.MOTION_BLOCKING));
    }

    private static BlockPos surface(final ServerLevel level, final int x, final int z, final Heightmap.Types heightmap) {
        // Loads the chunk so the heightmap holds real values for this column.
        level.getChunk(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
        return new BlockPos(x, level.getHeight(heightmap, x, z), z);
    }
}
