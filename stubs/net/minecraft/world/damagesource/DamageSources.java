// Stand-in for Minecraft's DamageSources: the real game is not available here.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

/** Makes the damage sources of a level, with the damage types of its registries. */
public class DamageSources {
    private static final ResourceKey<DamageType> FALL = key("fall");
    private static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    private static final ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile");
    private static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private final RegistryOps registries;

    public DamageSources(RegistryAccess registries) {
        this.registries = new RegistryOps(registries);
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }

    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        return registries.getHolder(Registries.DAMAGE_TYPE, key.identifier());
    }

    public DamageSource source(ResourceKey<DamageType> type) {
        return new DamageSource(type(type), null, null);
    }

    public DamageSource source(ResourceKey<DamageType> type, @Nullable Entity entity) {
        return new DamageSource(type(type), entity);
    }

    /**
     * Builds a new DamageSource on every call in this stub, unlike Minecraft, which creates its
     * fall source once in the constructor and returns that same instance.
     */
    public DamageSource fall() {
        return source(FALL);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(MOB_ATTACK, mob);
    }

    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity shooter) {
        return new DamageSource(type(MOB_PROJECTILE), projectile, shooter);
    }

    public DamageSource playerAttack(Player player) {
        return source(PLAYER_ATTACK, player);
    }
}
