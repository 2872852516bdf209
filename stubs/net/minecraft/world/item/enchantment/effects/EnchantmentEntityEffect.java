// Stand-in for Minecraft's EnchantmentEntityEffect: the real game is not available here.
package net.minecraft.world.item.enchantment.effects;

import com.mojang.serialization.MapCodec;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.phys.Vec3;

/** What an enchantment does to an entity, e.g. after an attack. */
public interface EnchantmentEntityEffect {
    void apply(ServerLevel level, int enchantmentLevel, EnchantedItemInUse item, Entity entity, Vec3 position);

    MapCodec<? extends EnchantmentEntityEffect> codec();
}
