package com.lorrovel;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;

/**
 * Full Singularity Armor gives a chance to dodge a hit from an entity by lag-teleporting the player
 * away, cancelling the damage and leaving magenta and cyan dust at both ends of the jump.
 */
public class SingularityArmor {

    private static final int             DODGE_CHANCE = 5;     // 1-in-5 per hit
    private static final double          DODGE_RANGE  = 5.0;
    private static final int             DODGE_TRIES  = 5;     // retries when a teleport does not succeed

    private static final DustParticleOptions MAGENTA = new DustParticleOptions(0xFF00FF, 1.2f);
    private static final DustParticleOptions CYAN = new DustParticleOptions(0x00FFFF, 1.2f);

    public static void initialize() {

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof ServerPlayer player)) return true;
            if (!isHit(source))                           return true;
            if (!ModItems.wearsFullSingularityArmor(player)) return true;
            // No roll while the damage cooldown is still above 10.
            if (player.damageCooldownTime > 10)           return true;

            // nextInt(5) is 0 on one value in five, which gives a 20% dodge chance.
            if (player.getRandom().nextInt(DODGE_CHANCE) != 0) return true;

            ServerLevel world = player.level();
            // Captured before teleporting, because the player's position changes. One block up
            // puts the dust at body height.
            double fromX = player.getX(), fromY = player.getY() + 1.0, fromZ = player.getZ();
            // If all five tries fail, no dodge happens and the damage goes through.
            for (int i = 0; i < DODGE_TRIES; i++) {
                if (GlitchEntity.lagTeleport(player, DODGE_RANGE, SoundSource.PLAYERS)) {
                    world.sendParticles(MAGENTA, fromX, fromY, fromZ, 20, 0.3, 0.6, 0.3, 0.0);
                    world.sendParticles(CYAN,    fromX, fromY, fromZ, 20, 0.3, 0.6, 0.3, 0.0);
                    world.sendParticles(MAGENTA, player.getX(), player.getY() + 1.0, player.getZ(), 12, 0.3, 0.6, 0.3, 0.0);
                    world.sendParticles(CYAN,    player.getX(), player.getY() + 1.0, player.getZ(), 12, 0.3, 0.6, 0.3, 0.0);
                    // Returning false cancels the damage entirely.
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Only damage caused by an entity can be dodged, and nothing that bypasses invulnerability.
     */
    private static boolean isHit(DamageSource source) {
        // A projectile counts through its direct entity even when there is no owner.
        return (source.getEntity() != null || source.getDirectEntity() != null)
            && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }
}
