// Stand-in for Minecraft's UseCooldown: the real game is not available here.
package net.minecraft.world.item.component;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The cooldown an item starts when used. */
public record UseCooldown(float seconds) {
    public void apply(ItemStack stack, LivingEntity entity) {
        if (entity instanceof Player player) {
            player.getCooldowns().addCooldown(stack, Mth.floor(seconds * 20.0F));
        }
    }
}
