package com.lorrovel;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.Potion;

import org.jspecify.annotations.Nullable;

public class ModEffects {
	public static final ResourceKey<DamageType> VOID_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, LorroVelMod.id("void"));

	public static final Holder<MobEffect> VOID_SICKNESS = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
			LorroVelMod.id("void_sickness"), new VoidSicknessEffect());

	/**
	 * It has no behaviour of its own here; isProtectedFromVoid checks for it.
	 */
	public static final Holder<MobEffect> VOID_PROTECTION = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
			LorroVelMod.id("void_protection"),
			new MobEffect(MobEffectCategory.BENEFICIAL, 0) {});

	/**
	 * 12000 ticks is ten minutes at 20 ticks per second.
	 */
	public static final Holder<Potion> VOID_PROTECTION_POTION = Registry.registerForHolder(BuiltInRegistries.POTION,
			LorroVelMod.id("void_protection"),
			new Potion("void_protection", new MobEffectInstance(VOID_PROTECTION, 12000)));

	public static void initialize() {
		// Each server tick syncs every player's void sickness with exposure. Infinite duration
		// marks sickness given by the void, so timed sickness from hits is never removed here.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				boolean exposed = ModDimensions.isVoid(player.level())
						&& !player.isCreative() && !player.isSpectator()
						&& !isProtectedFromVoid(player);
				MobEffectInstance sickness = player.getEffect(VOID_SICKNESS);
				boolean fromTheVoid = sickness != null && sickness.isInfiniteDuration();

				// An exposed player holding only timed sickness still gets the infinite one.
				if (exposed && !fromTheVoid) {
					player.addEffect(new MobEffectInstance(VOID_SICKNESS, MobEffectInstance.INFINITE_DURATION));
				} else if (!exposed && fromTheVoid) {
					// Only the infinite sickness the void itself gives is lifted; timed sickness runs out.
					player.removeEffect(VOID_SICKNESS);
				}
			}
		});
	}

	/**
	 * Whether a living entity is shielded from void sickness: the Void Protection effect,
	 * the full Abyssite or Singularity armour set, or a void-resistance-enchanted armour
	 * piece. While escaping the void, only the escape's remaining time counts.
	 */
	public static boolean isProtectedFromVoid(LivingEntity entity) {
		if (VoidEscape.isEscaping(entity)) return VoidEscape.hasTimeLeft(entity);
		return entity.hasEffect(VOID_PROTECTION)
				|| ModItems.wearsFullAbyssiteArmor(entity)
				|| ModItems.wearsFullSingularityArmor(entity)
				|| ModEnchantments.wearsVoidResistance(entity);
	}

	/** Gives {@code ticks} of void sickness to a living entity, unless it's protected. */
	public static void giveVoidHit(LivingEntity target, int ticks, @Nullable Entity attacker) {
		// Protected targets take nothing; otherwise the unprotected path applies its own
		// exemptions.
		if (isProtectedFromVoid(target)) return;
		giveGlitchWindHit(target, ticks, attacker);
	}

	/**
	 * Gives {@code ticks} of void sickness without checking void protection. Glitches and
	 * glitched mobs are spared, as are full Singularity armour wearers who aren't escaping.
	 */
	public static void giveGlitchWindHit(LivingEntity target, int ticks, @Nullable Entity attacker) {
		// && binds tighter than ||, so Singularity armour spares its wearer only while not
		// escaping.
		if (target instanceof GlitchEntity
				|| GlitchedMobs.isGlitched(target)
				|| ModItems.wearsFullSingularityArmor(target) && !VoidEscape.isEscaping(target)) {
			return;
		}
		// The attacker may be null; the effect is then given with no source.
		target.addEffect(new MobEffectInstance(VOID_SICKNESS, ticks), attacker);
	}
}
