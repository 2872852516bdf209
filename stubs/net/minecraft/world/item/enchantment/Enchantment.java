// Stand-in for Minecraft's Enchantment: the real game is not available here.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;

/**
 * An enchantment: its highest level, its effect components (type -> value) and the
 * entity effects it applies after an attack.
 */
public record Enchantment(int maxLevel, DataComponentMap effects,
        List<EnchantmentEntityEffect> postAttackEffects) {
    public int getMaxLevel() {
        return this.maxLevel;
    }
}
