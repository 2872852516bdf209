/*
 * Declares keys for two enchantments that are defined by data, not built here. It also registers a
 * marker effect component and an entity-effect type, GiveVoid. initialize registers GiveVoid's
 * codec under "give_void" so enchantment definitions can name it. ModEffects.isProtectedFromVoid
 * calls wearsVoidResistance to treat marked armour as protection.
 */
package com.lorrovel;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.phys.Vec3;

/** The void enchantments and the effect types they use. */
public class ModEnchantments {
	/**
	 * Only a key; the creative tab uses it to find the enchantment and build its books.
	 */
	public static final ResourceKey<Enchantment> VOID_ASPECT = ResourceKey.create(
			Registries.ENCHANTMENT, LorroVelMod.id("void_aspect"));
	public static final ResourceKey<Enchantment> VOID_RESISTANCE = ResourceKey.create(
			Registries.ENCHANTMENT, LorroVelMod.id("void_resistance"));

	/** Presence of this component on any worn armour piece protects its wearer from void sickness. */
	public static final DataComponentType<Unit> VOID_PROTECTION = Registry.register(
			BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE, LorroVelMod.id("void_protection"),
			DataComponentType.<Unit>builder().persistent(Unit.CODEC).build());

	/**
	 * Adds the codec to the entity-effect type registry, so an enchantment's data can name this
	 * effect by id.
	 */
	public static void initialize() {
		Registry.register(BuiltInRegistries.ENCHANTMENT_ENTITY_EFFECT_TYPE,
				LorroVelMod.id("give_void"), GiveVoid.CODEC);
	}

	/**
	 * Returns true at the first armour slot whose item has an enchantment carrying the
	 * VOID_PROTECTION component. An empty slot has no enchantments and does not count.
	 */
	public static boolean wearsVoidResistance(LivingEntity entity) {
		for (EquipmentSlot slot : EquipmentSlotGroup.ARMOR) {
			if (EnchantmentHelper.has(entity.getItemBySlot(slot), VOID_PROTECTION)) return true;
		}
		return false;
	}

	/**
	 * Enchantment entity effect that gives a struck living entity void sickness for
	 * {@code duration} seconds at the enchantment's level, unless it's protected from the
	 * void (see {@link ModEffects#giveVoidHit}).
	 */
	public record GiveVoid(LevelBasedValue duration) implements EnchantmentEntityEffect {
		/**
		 * Decodes one required field, "duration", as a LevelBasedValue, so the seconds can scale
		 * with the enchantment level.
		 */
		public static final MapCodec<GiveVoid> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
				LevelBasedValue.CODEC.fieldOf("duration").forGetter(GiveVoid::duration)
		).apply(i, GiveVoid::new));

		@Override
		public void apply(ServerLevel level, int enchantmentLevel, EnchantedItemInUse item, Entity entity, Vec3 position) {
			// Non-living targets are ignored, since void sickness can only be given to a
			// LivingEntity.
			if (entity instanceof LivingEntity living) {
				// The seconds are multiplied by 20 ticks per second and rounded. For example, 2.5
				// seconds gives 50 ticks, and 0.33 seconds gives 6.6, which rounds to 7. The
				// item's owner is passed on as the attacker.
				ModEffects.giveVoidHit(living,
						Math.round(duration.calculate(enchantmentLevel) * 20f), item.owner());
			}
		}

		/**
		 * Returns the same codec that initialize registers, so this effect is written back out
		 * under the "give_void" type.
		 */
		@Override
		public MapCodec<GiveVoid> codec() {
			return CODEC;
		}
	}
}
