package com.lorrovel;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The Dimension Traveler.
 * <ul>
 *   <li>In the Nameless dimension or the Herobrine room it does nothing and
 *       shows a message instead.</li>
 *   <li>When one more use would break it, it has a 1 in 80 chance (unless the
 *       player has infinite materials) to break and pull the player into the
 *       Nameless.</li>
 *   <li>Otherwise it tears a Rift into a new realm in an open spot ahead of the
 *       player.</li>
 * </ul>
 * It then goes on a cooldown and takes one durability damage.
 */
public class DimensionTravelerItem extends Item {

    /**
     * 100 ticks is five seconds. The cooldown is only set after a rift is torn, so the break path
     * below leaves the item without one.
     */
    private static final int COOLDOWN = 100;
    /** Fallback range candidates, tried in order until one is a real gap. */
    private static final double[] DISTANCES = { 2.5, 2.0, 1.5 };

    public DimensionTravelerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (Nameless.isNameless(level) || HerobrineRoom.isRoom(level)) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("lorrovel.nameless.traveler"));
            }
            return InteractionResult.FAIL;
        }

        if (level instanceof ServerLevel && player instanceof ServerPlayer serverPlayer) {
            // True when this use would bring damage to the maximum. For example, with a maximum of
            // 64, a damage of 63 gives 63 + 1 >= 64.
            boolean nearBreak = stack.getDamageValue() + 1 >= stack.getMaxDamage();
            // The roll happens only on the server. Players with infinite materials never roll, so
            // they never break the item or get pulled in.
            if (nearBreak && !player.hasInfiniteMaterials()
                    && player.getRandom().nextInt(Nameless.ODDS) == 0) {
                player.awardStat(Stats.ITEM_USED.get(this));
                stack.hurtAndBreak(1, player, hand);
                Nameless.pullIn(serverPlayer);
                // Returning here skips the rift, the sounds and the cooldown.
                return InteractionResult.SUCCESS;
            }
        }

        // This runs on both sides, so the client also returns FAIL when there is no room.
        Vec3 spot = riftSpot(level, player);
        if (spot == null) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("lorrovel.rift.no_room"));
            }
            return InteractionResult.FAIL;
        }

        if (level instanceof ServerLevel serverLevel) {
            RiftRealms.Realm realm = RiftWorlds.newRealm(serverLevel.getServer(), player.getRandom());
            serverLevel.addFreshEntity(RiftEntity.tear(serverLevel, spot, realm,
                    player.position(), player.getYRot()));

            serverLevel.playSound(null, spot.x, spot.y + 1.0, spot.z,
                    SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 1.0f, 0.6f);
            serverLevel.playSound(null, spot.x, spot.y + 1.0, spot.z,
                    SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.8f, 1.6f);

            player.getCooldowns().addCooldown(stack, COOLDOWN);
            player.awardStat(Stats.ITEM_USED.get(this));
            stack.hurtAndBreak(1, player, hand);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Finds an open gap 1.5-2.5 blocks ahead (along the horizontal look
     * direction) for the Rift to stand in. Returns null when there is no room
     * for it at any of the distances.
     */
    private static @Nullable Vec3 riftSpot(Level level, Player player) {
        // Pitch is ignored, so the candidate spots stay at the player's feet height. A yaw of 0
        // gives (0, 0, 1) and a yaw of 90 gives (-1, 0, 0).
        float yaw = player.getYRot() * Mth.DEG_TO_RAD;
        Vec3 ahead = new Vec3(-Mth.sin(yaw), 0, Mth.cos(yaw));
        // The farthest distance is tried first, and the first spot whose Rift box collides with
        // nothing wins.
        for (double distance : DISTANCES) {
            Vec3 spot = player.position().add(ahead.scale(distance));
            if (level.noCollision(RiftEntity.boxAt(spot))) {
                return spot;
            }
        }
        return null;
    }
}
