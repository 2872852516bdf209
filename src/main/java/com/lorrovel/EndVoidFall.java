package com.lorrovel;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Falling far below the End's bottom no longer kills: the player is sent to
 * <b>The Void</b> above the nearest sky island (or above the same x/z when there
 * is none), with Slow Falling so the drop lands rather than shatters.
 */
public class EndVoidFall {

    /** How far below the End's minimum height counts as falling past it. */
    private static final int DEPTH = 32;
    /** How far above the ground it drops the player. */
    private static final int DROP_HEIGHT = 24;
    /**
     * 400 ticks, or twenty seconds.
     */
    private static final int SLOW_FALLING_TICKS = 20 * 20;

    public static void initialize() {
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            if (level.dimension() != Level.END) return;
            // This loop iterates over a copy because a teleport takes the player out of this
            // level's player list mid-loop.
            for (ServerPlayer player : List.copyOf(level.players())) {
                if (!player.isAlive() || player.isSpectator()) continue;
                // With an End minimum of 0, this fires once the player is below y = -32.
                if (player.getY() < level.getMinY() - DEPTH) sendToTheVoid(level, player);
            }
        });
    }

    private static void sendToTheVoid(ServerLevel end, ServerPlayer player) {
        ServerLevel target = end.getServer().getLevel(ModDimensions.THE_VOID);
        // Without the Void level, nothing happens and the player keeps falling.
        if (target == null) return;

        int x = player.getBlockX();
        int z = player.getBlockZ();
        SkyIslands.Land land = SkyIslands.nearestLand(SkyIslands.forLevel(target), x, z);
        if (land != null) {
            x = land.x();
            z = land.z();
        }
        // Loading the chunk first makes the heightmap reflect its terrain before the arrival
        // height is read from it.
        target.getChunk(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
        int ground = target.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        // The 0.5 offsets centre the player on the block, and the player arrives DROP_HEIGHT
        // blocks above the highest motion-blocking block.
        Vec3 arrival = new Vec3(x + 0.5, ground + DROP_HEIGHT, z + 0.5);

        TeleportTransition transition = new TeleportTransition(
                target,
                arrival,
                Vec3.ZERO,
                player.getYRot(),
                player.getXRot(),
                TeleportTransition.PLAY_PORTAL_SOUND
                        .then(TeleportTransition.PLACE_PORTAL_TICKET)
                        .then(teleported -> {
                            // This clears the distance built up while falling through the End, so
                            // it isn't charged on landing.
                            teleported.resetFallDistance();
                            if (teleported instanceof ServerPlayer arrived) {
                                arrived.addEffect(new MobEffectInstance(
                                        MobEffects.SLOW_FALLING, SLOW_FALLING_TICKS));
                            }
                        }));
        player.teleport(transition);
    }
}
