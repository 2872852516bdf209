// Stand-in for Minecraft's MaceItem: the real game is not available here.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;

public class MaceItem extends Item {
    /** Fall distance above which a hit is a smash attack. */
    private static final double SMASH_FALL_DISTANCE = 1.5;

    public MaceItem(Properties properties) {
        super(properties);
    }

    public static Tool createToolProperties() {
        return new Tool(1.0f, 2);
    }

    public static ItemAttributeModifiers createAttributes() {
        return ItemAttributeModifiers.EMPTY;
    }

    public static boolean canSmashAttack(LivingEntity attacker) {
        return attacker.fallDistance > SMASH_FALL_DISTANCE;
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (canSmashAttack(attacker)) {
            attacker.resetFallDistance();
        }
    }
}
