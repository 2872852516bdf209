// Stand-in for Minecraft's TeleportTransition: the real game is not available here.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Where a teleport goes (level, position, motion, rotation) and what runs after it. */
public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
                                 PostTeleportTransition postTeleportTransition) {
    public static final PostTeleportTransition DO_NOTHING = entity -> {
    };
    public static final PostTeleportTransition PLAY_PORTAL_SOUND = entity -> {
    };
    public static final PostTeleportTransition PLACE_PORTAL_TICKET = entity -> {
    };

    /** Runs on the entity once it has arrived. */
    @FunctionalInterface
    public interface PostTeleportTransition {
        void onTransition(Entity entity);

        default PostTeleportTransition then(PostTeleportTransition next) {
            return entity -> {
                onTransition(entity);
                next.onTransition(entity);
            };
        }
    }
}
