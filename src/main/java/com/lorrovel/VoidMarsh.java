package com.lorrovel;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;

/**
 * The water of the Void Marsh withers whoever is in it.
 *
 * While an affected entity is in the marsh's water it has an endless wither;
 * once out, the wither shrinks to {@link #LINGER_TICKS} and wears off.
 */
public class VoidMarsh {
    public static final ResourceKey<Biome> BIOME = ResourceKey.create(
        Registries.BIOME,
        LorroVelMod.id("void_marsh")
    );

    /** Amplifier that marks an endless wither as coming from the marsh. */
    private static final int WITHER_AMPLIFIER = 2;
    /** How long the wither lasts after leaving the marsh. */
    private static final int LINGER_TICKS = 20;
    /** Slime spawn chance on the marsh surface. */
    public static final float SLIME_CHANCE = 0.5f;

    public static void initialize() {
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            // In the void every living entity is checked; elsewhere only those
            // still carrying a wither, so a marsh wither can be shortened there too.
            final boolean inVoid = ModDimensions.isVoid(level);
            final List<LivingEntity> entities = new ArrayList<>();
            for (final Entity entity : level.getAllEntities()) {
                // Outside the void inToxicFluid is always false, so those entities can only have a
                // marsh wither shortened.
                if (entity instanceof LivingEntity living && (inVoid || living.hasEffect(MobEffects.WITHER))) {
                    entities.add(living);
                }
            }

            for (final LivingEntity entity : entities) {
                final boolean poisoned = inToxicFluid(entity);
                final MobEffectInstance wither = entity.getEffect(MobEffects.WITHER);
                // Any endless wither at this amplifier is treated as the marsh's own, whatever its
                // source.
                final boolean fromMarsh = wither != null
                    && wither.isInfiniteDuration()
                    && wither.getAmplifier() == WITHER_AMPLIFIER;

                if (poisoned && !fromMarsh) {
                    entity.addEffect(new MobEffectInstance(MobEffects.WITHER, MobEffectInstance.INFINITE_DURATION, WITHER_AMPLIFIER));
                } else if (!poisoned && fromMarsh) {
                    // Leaving the marsh turns the endless wither into a short one.
                    entity.removeEffect(MobEffects.WITHER);
                    entity.addEffect(new MobEffectInstance(MobEffects.WITHER, LINGER_TICKS, WITHER_AMPLIFIER));
                }
            }
        });
    }

    private static boolean inToxicFluid(final LivingEntity entity) {
        // Dead entities and anything outside the void are never poisoned.
        if (!entity.isAlive() || !ModDimensions.isVoid(entity.level())) return false;

        if (!entity.isInWater()) return false;

        // Only non-creative, non-spectator players and ordinary mobs are affected;
        // glitched mobs and slimes are immune.
        if (entity instanceof Player player) {
            if (player.isCreative() || player.isSpectator()) return false;
        } else if (!(entity instanceof Mob) || entity instanceof GlitchEntity || GlitchedMobs.isGlitched(entity) || entity instanceof Slime) {
            return false;
        }

        return entity.level().getBiome(entity.blockPosition()).is(BIOME);
    }

    /**
     * True for positions in the void's marsh biome that can see the sky.
     */
    public static boolean isSlimeSurface(final LevelAccessor level, final BlockPos pos) {
        // During world generation the accessor may not be a Level, and then this is always false.
        return level instanceof Level realLevel
            && ModDimensions.isVoid(realLevel)
            && level.getBiome(pos).is(BIOME)
            && level.canSeeSky(pos);
    }

}
