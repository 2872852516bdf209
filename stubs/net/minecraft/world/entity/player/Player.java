// Stand-in for Minecraft's Player: the real game is not available here.
package net.minecraft.world.entity.player;

import java.util.Optional;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** A player: abilities, inventory, cooldowns, hunger; attacks and uses entities; touches the entities it walks into. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();
    private boolean ignoreFallDamageFromCurrentImpulse;
    private @Nullable Vec3 currentImpulseImpactPos;

    protected Player(Level level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
    }

    @Override
    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return super.canBeSeenAsEnemy() && !abilities.invulnerable;
    }

    public boolean hasInfiniteMaterials() {
        return isCreative();
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    public boolean isScoping() {
        return isUsingItem() && getUseItem().is(Items.SPYGLASS);
    }

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
    }

    public void sendSystemMessage(Component message) {
    }

    public void sendOverlayMessage(Component message) {
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }

    public void setLastDeathLocation(Optional<GlobalPos> location) {
        this.lastDeathLocation = location;
    }

    /** Fall damage from the impulse just given (a launch) is skipped until the next landing. */
    public void setIgnoreFallDamageFromCurrentImpulse(boolean ignore, @Nullable Vec3 impactPos) {
        this.ignoreFallDamageFromCurrentImpulse = ignore;
        this.currentImpulseImpactPos = impactPos;
    }

    public boolean isIgnoringFallDamageFromCurrentImpulse() {
        return ignoreFallDamageFromCurrentImpulse;
    }

    /** Creative and spectator players take no damage. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // This stub blocks all damage while invulnerable; Minecraft lets damage types that bypass
        // invulnerability, such as the void, through and scales mob damage by difficulty.
        return !abilities.invulnerable && super.hurtServer(level, source, amount);
    }

    /** Hits the target for the attack damage; a hit living target gets the weapon's hit, then its enchantments act. */
    public void attack(Entity target) {
        if (!target.isAttackable() || target.skipAttackInteraction(this) || !(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        ItemStack weapon = getMainHandItem();
        DamageSource source = damageSources().playerAttack(this);
        // This stub deals the flat attack damage; Minecraft's attack also scales it by the attack
        // cooldown and adds critical hits, sweeps, knockback and enchantment bonuses.
        if (!target.hurtServer(serverLevel, source, (float) getAttributeValue(Attributes.ATTACK_DAMAGE))) {
            return;
        }
        if (target instanceof LivingEntity living) {
            weapon.getItem().hurtEnemy(weapon, living, this);
            weapon.getItem().postHurtEnemy(weapon, living, this);
        }
        EnchantmentHelper.doPostAttackEffects(serverLevel, target, source);
    }

    /** Using an entity: the entity's own interaction. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // This stub only asks the entity; when that does nothing, Minecraft also tries the held
        // item on a living entity, and gives spectators the entity's view instead.
        return entity.interact(this, hand);
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        if (ignoreFallDamageFromCurrentImpulse) {
            setIgnoreFallDamageFromCurrentImpulse(false, null);
            return false;
        }
        if (abilities.mayfly) {
            return false;
        }
        return super.causeFallDamage(fallDistance, damageModifier, damageSource);
    }

    @Override
    public void die(DamageSource source) {
        if (!dead) {
            lastDeathLocation = Optional.of(GlobalPos.of(level().dimension(), blockPosition()));
        }
        super.die(source);
    }

    /** Players stay until they respawn. */
    @Override
    protected void tickDeath() {
        deathTime++;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        cooldowns.tick();
        if (!isSpectator() && isAlive()) {
            for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved())) {
                entity.playerTouch(this);
            }
        }
    }
}
