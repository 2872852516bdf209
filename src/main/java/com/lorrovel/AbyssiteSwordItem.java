/*
 * Declares a sword item whose hits on an enemy pass the target, a fixed tick count and the
 * attacker to ModEffects.giveVoidHit.
 */
package com.lorrovel;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Striking with it gives the target a void hit. */
public class AbyssiteSwordItem extends Item {

    /**
     * Tick count given to giveVoidHit on each hit.
     */
    private static final int VOID_TICKS = 60;

    public AbyssiteSwordItem(Properties properties) {
        super(properties);
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ModEffects.giveVoidHit(target, VOID_TICKS, attacker);
    }
}
