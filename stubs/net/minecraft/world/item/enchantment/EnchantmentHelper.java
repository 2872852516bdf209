// Stand-in for Minecraft's EnchantmentHelper: the real game is not available here.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;

public class EnchantmentHelper {
    /** Whether any enchantment on the stack has an effect component of this type. */
    public static boolean has(ItemStack stack, DataComponentType<?> effectType) {
        for (Holder<Enchantment> enchantment : stack.getEnchantments().keySet()) {
            if (enchantment.value().effects().has(effectType)) {
                return true;
            }
        }
        return false;
    }

    public static ItemStack createBook(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        // The enchantment is put on as an ordinary enchantment, unlike the game's enchanted books,
        // which hold theirs as stored enchantments.
        book.enchant(instance.enchantment(), instance.level());
        return book;
    }

    /** Applies the post-attack effects of the attacker's main-hand enchantments to the target. */
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
        if (!(source.getEntity() instanceof LivingEntity attacker)) {
            return;
        }
        // Only the main hand is read, unlike the game, which also goes through the attacker's
        // other equipment.
        ItemStack weapon = attacker.getItemBySlot(EquipmentSlot.MAINHAND);
        for (Map.Entry<Holder<Enchantment>, Integer> entry : weapon.getEnchantments().entrySet()) {
            EnchantedItemInUse item = new EnchantedItemInUse(weapon, EquipmentSlot.MAINHAND, attacker);
            for (EnchantmentEntityEffect effect : entry.getKey().value().postAttackEffects()) {
                effect.apply(level, entry.getValue(), item, target, target.position());
            }
        }
    }
}
