package com.lorrovel;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A mace with glitch abilities:
 *
 * <ul>
 *   <li><b>Void smash.</b> A smash attack gives the glitch wind hit status to the struck mob and to
 *       everyone nearby, except the wielder, allies, owned pets, marker armor stands, spectators
 *       and creative-flying players.
 *   <li><b>Right-click:</b> launches the wielder upwards, with a particle burst, cancelling fall
 *       damage from the launch and costing one durability.
 *   <li><b>Lag teleport:</b> after a hit, the target sometimes gets teleported a short distance.
 * </ul>
 */
public class GlitchMaceItem extends MaceItem {
    // ---- Tuning ----
    /** Launch cooldown, in seconds. */
    public static final float LAUNCH_COOLDOWN_SECONDS = 3.0F;
    /** Upward speed of the launch. */
    private static final double LAUNCH_SPEED = 1.1;
    /** Radius of the void smash around the struck mob. */
    private static final double SMASH_REACH = 3.5;
    /** One-in-N chance a hit lag-teleports the target. */
    private static final int LAG_CHANCE = 4;
    private static final int LAG_TRIES = 5;
    private static final double LAG_RANGE = 4.0;
    /** Two-tone palette for the particle bursts, shared with the boss. */
    private static final DustParticleOptions MAGENTA = new DustParticleOptions(0xFF00FF, 1.5F);
    private static final DustParticleOptions CYAN = new DustParticleOptions(0x00FFFF, 1.5F);

    public GlitchMaceItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * On a smash attack, also performs a void smash around the struck mob. Vanilla's own mace
     * behaviour is kept.
     */
    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity mob, LivingEntity attacker) {
        boolean smashed = canSmashAttack(attacker); // measured before vanilla's damage resolves
        super.hurtEnemy(stack, mob, attacker);
        if (smashed && attacker.level() instanceof ServerLevel level) {
            voidSmash(level, mob, attacker);
        }
    }

    private static void voidSmash(ServerLevel level, LivingEntity struck, LivingEntity wielder) {
        // The struck target always gets the status.
        ModEffects.giveGlitchWindHit(struck, 60, wielder);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class,
                struck.getBoundingBox().inflate(SMASH_REACH))) {
            if (target == struck || target == wielder || target.isSpectator()
                    // Leave the wielder's own allies/pets out, no friendly fire.
                    || wielder.isAlliedTo(target)
                    || (target instanceof TamableAnimal pet
                            && pet.isTame() && pet.isOwnedBy(wielder))
                    || (target instanceof ArmorStand stand
                            && stand.isMarker())
                    || (target instanceof Player player && player.isCreative()
                            && player.getAbilities().flying)) {
                continue;
            }
            // Inflate gives a cube, and this check trims it to a sphere of radius 3.5 measured
            // between entity positions. A mob at a cube corner, about 6.06 away, is skipped.
            if (struck.distanceToSqr(target) <= SMASH_REACH * SMASH_REACH) {
                ModEffects.giveGlitchWindHit(target, 60, wielder);
            }
        }
        // Two-tone burst from the strike point.
        level.sendParticles(MAGENTA, struck.getX(), struck.getY() + 0.3, struck.getZ(),
                40, 1.5, 0.3, 1.5, 0.0);
        level.sendParticles(CYAN, struck.getX(), struck.getY() + 0.3, struck.getZ(),
                40, 1.5, 0.3, 1.5, 0.0);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, struck.getX(), struck.getY() + 0.5,
                struck.getZ(), 30, 1.0, 0.3, 1.0, 0.15);
        level.playSound(null, struck.getX(), struck.getY(), struck.getZ(),
                SoundEvents.BREEZE_WIND_CHARGE_BURST, wielder.getSoundSource(), 1.0F, 0.6F);
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity mob, LivingEntity attacker) {
        super.postHurtEnemy(stack, mob, attacker);
        if (mob.isAlive()
                // Ender dragons are never teleported.
                && !(mob instanceof EnderDragon)
                && attacker.getRandom().nextInt(LAG_CHANCE) == 0) {
            // Try a few times until a teleport succeeds.
            for (int tries = 0; tries < LAG_TRIES; tries++) {
                if (GlitchEntity.lagTeleport(mob, LAG_RANGE, attacker.getSoundSource())) {
                    break;
                }
            }
        }
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Vec3 motion = player.getDeltaMovement();
        // Only the vertical speed is replaced and horizontal motion is kept, so the launch reaches
        // the same height whether the player was falling or not.
        player.setDeltaMovement(motion.x, LAUNCH_SPEED, motion.z);
        player.resetFallDistance();
        // Motion is set on both client and server. Particles, sound and durability happen only on
        // the server.
        if (level instanceof ServerLevel serverLevel) {
            // No fall damage from this launch.
            player.setIgnoreFallDamageFromCurrentImpulse(true, player.position());
            serverLevel.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, player.getX(), player.getY(),
                    player.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
            serverLevel.sendParticles(MAGENTA, player.getX(), player.getY() + 0.2, player.getZ(),
                    20, 0.5, 0.2, 0.5, 0.0);
            serverLevel.sendParticles(CYAN, player.getX(), player.getY() + 0.2, player.getZ(),
                    20, 0.5, 0.2, 0.5, 0.0);
            serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.WIND_CHARGE_BURST, player.getSoundSource(), 1.0F,
                    0.5F + player.getRandom().nextFloat() * 0.3F);
            // This costs 1 durability and may break the item.
            stack.hurtAndBreak(1, player, hand);
        }
        player.awardStat(Stats.ITEM_USED.get(this));
        return InteractionResult.SUCCESS;
    }
}
