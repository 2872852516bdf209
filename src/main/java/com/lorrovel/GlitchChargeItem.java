/*
 * Lets a player throw a GlitchCharge and lets a dispenser fire one. On use, only the server spawns
 * the charge, at the player's eye height, aimed along their pitch and yaw. The sound, the use stat
 * and the stack shrink run on both sides. A dispenser instead gets a charge from asProjectile that
 * is already moving along its facing.
 */
package com.lorrovel;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Glitch Charge: thrown like a wind charge, and fired straight ahead by dispensers.
 */
public class GlitchChargeItem extends Item implements ProjectileItem {
    /**
     * Speed passed to shootFromRotation; the 1.0F after it there is the spread.
     */
    private static final float THROW_SPEED = 1.5F;

    public GlitchChargeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            GlitchCharge charge = new GlitchCharge(player, level, player.getX(), player.getEyeY(), player.getZ());
            charge.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, THROW_SPEED, 1.0F);
            level.addFreshEntity(charge);
        }
        // The random pitch runs from 0.4 / 1.2 ≈ 0.33 (nextFloat near 1) up to 0.4 / 0.8 = 0.5
        // (nextFloat 0).
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WIND_CHARGE_THROW,
                SoundSource.NEUTRAL, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        player.awardStat(Stats.ITEM_USED.get(this));
        // ItemStack.consume leaves the stack alone for a player with infinite materials, as in
        // creative mode.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }

    /** The dispenser's charge, already moving the way the dispenser faces. */
    @Override
    public Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction) {
        // Each step is -1, 0 or 1, so the motion is one block per tick along the facing; facing
        // east gives (1, 0, 0).
        Vec3 movement = new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
        return new GlitchCharge(level, position.x(), position.y(), position.z(), movement);
    }
}
