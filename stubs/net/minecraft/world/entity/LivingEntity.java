// Stand-in for Minecraft's LivingEntity: the real game is not available here.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/**
 * An entity with health, attributes, effects and equipment. Damage and death run through
 * hurtServer and die, which also fire Fabric's living-entity events.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public int hurtTime;
    public int deathTime;
    /** Ticks left of the damage cooldown after a hit; above 10 only stronger hits get through. */
    public int damageCooldownTime;
    protected float lastHurt;
    protected boolean dead;
    public boolean swinging;
    public @Nullable InteractionHand swingingArm;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private @Nullable LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.GRAVITY)
                .add(Attributes.SAFE_FALL_DISTANCE);
    }

    /**
     * Nothing is synced in this stub; Minecraft keeps health and effect data in synched entity
     * data, while here health is a plain field.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Only health is saved and loaded here; Minecraft also stores effects, attributes and the
        // hurt and death timers.
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", getHealth());
    }

    // ---- attributes

    public AttributeMap getAttributes() {
        return attributes;
    }

    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public Brain<?> getBrain() {
        return brain;
    }

    // ---- health

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public boolean isBaby() {
        return false;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return isAlive() && !isSpectator();
    }

    // ---- rotation

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    // ---- effects

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // Minecraft checks whether the effect can apply and merges it with a running one of the
        // same type; this stub always replaces any running instance and returns true.
        activeEffects.put(effect.getEffect(), effect);
        effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    public boolean isAffectedByPotions() {
        return !isDeadOrDying();
    }

    protected void tickEffects() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tick(serverLevel, this) && activeEffects.get(effect.getEffect()) == effect) {
                activeEffects.remove(effect.getEffect());
            }
        }
    }

    // ---- equipment and use

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand.asEquipmentSlot());
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    /** Counts down the item in use; at the end of its use duration it is finished and no longer used. */
    private void updatingUsingItem() {
        if (isUsingItem() && --useItemRemaining == 0 && level() instanceof ServerLevel) {
            useItem.getItem().finishUsingItem(useItem, level(), this);
            stopUsingItem();
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public void swing(InteractionHand hand) {
        swing(hand, SwingAnimation.DEFAULT, false);
    }

    public void swing(InteractionHand hand, SwingAnimation animation, boolean updateSelf) {
        // Only the flags are set here; Minecraft also resets the swing timer and sends the swing
        // animation to watching clients.
        swinging = true;
        swingingArm = hand;
    }

    public void swingForAttack(InteractionHand hand) {
        swing(hand);
    }

    // ---- sight

    /** Whether nothing solid stands between the two entities' eyes. */
    public boolean hasLineOfSight(Entity target) {
        if (target.level() != level()) {
            return false;
        }
        Vec3 from = getEyePosition();
        Vec3 to = target.getEyePosition();
        return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .getType() == HitResult.Type.MISS;
    }

    public boolean canAttack(LivingEntity target) {
        if (target instanceof Player && level().getDifficulty() == Difficulty.PEACEFUL) {
            return false;
        }
        return target.canBeSeenAsEnemy();
    }

    public boolean canBeSeenAsEnemy() {
        return isAlive() && !isSpectator();
    }

    /**
     * Moves to the given spot, dropped down onto the ground below it; fails (and stays) when there
     * is no ground, or the spot is blocked or wet.
     */
    public boolean randomTeleport(double x, double y, double z, boolean showParticles) {
        Level level = level();
        BlockPos pos = BlockPos.containing(x, y, z);
        while (pos.getY() > level.getMinY() && level.noCollision(new AABB(pos.below()))) {
            pos = pos.below();
        }
        if (pos.getY() <= level.getMinY()) {
            return false;
        }
        Vec3 from = position();
        setPos(x, pos.getY(), z);
        if (level.noCollision(getBoundingBox()) && !level.containsAnyLiquid(getBoundingBox())) {
            return true;
        }
        setPos(from);
        return false;
    }

    // ---- damage and death

    public @Nullable LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Minecraft also rejects sources this entity is invulnerable to and lets a raised shield
        // block the hit; this stub has neither check.
        if (isRemoved() || isDeadOrDying()) {
            return false;
        }
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        if (damageCooldownTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(level, source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            damageCooldownTime = 20;
            hurtTime = 10;
            actuallyHurt(level, source, amount);
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
        }
        SoundEvent hurtSound = getHurtSound(source);
        if (hurtSound != null && !isDeadOrDying()) {
            playSound(hurtSound, getSoundVolume(), getVoicePitch());
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Damage comes straight off health here, whereas Minecraft first reduces it by armor,
        // effects, enchantments and absorption.
        setHealth(getHealth() - amount);
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
            SoundEvent sound = getDeathSound();
            if (sound != null) {
                playSound(sound, getSoundVolume(), getVoicePitch());
            }
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    /** Drops what a death leaves: there are no loot tables here, only the experience of one a player killed. */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        int experience = getBaseExperienceReward(level);
        if (source.getEntity() instanceof Player && experience > 0) {
            level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), experience));
        }
    }

    protected int getBaseExperienceReward(ServerLevel level) {
        return 0;
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        double safe = getAttributeValue(Attributes.SAFE_FALL_DISTANCE);
        int damage = (int) Math.ceil((fallDistance - safe) * damageModifier);
        if (damage <= 0 || !(level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        hurtServer(serverLevel, damageSource, damage);
        return true;
    }

    // ---- sounds

    protected @Nullable SoundEvent getHurtSound(DamageSource source) {
        // This stub is silent by default, whereas Minecraft's LivingEntity falls back to the
        // generic hurt and death sounds.
        return null;
    }

    protected @Nullable SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return 1.0F;
    }

    // ---- ticking

    @Override
    protected double getDefaultGravity() {
        return getAttributeValue(Attributes.GRAVITY);
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        aiStep();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (damageCooldownTime > 0) {
            damageCooldownTime--;
        }
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (isDeadOrDying() && level() instanceof ServerLevel) {
            tickDeath();
        }
        tickEffects();
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    /** AI (unless immobile, on the server), then movement with gravity and drag. */
    public void aiStep() {
        if (!isImmobile() && level() instanceof ServerLevel) {
            serverAiStep();
        }
        travel();
    }

    protected void serverAiStep() {
    }

    private void travel() {
        double gravity = getGravity();
        Vec3 motion = getDeltaMovement();
        if (motion.y <= 0.0 && hasEffect(MobEffects.SLOW_FALLING)) {
            gravity = Math.min(gravity, 0.01);
            resetFallDistance();
        }
        move(MoverType.SELF, motion);
        motion = getDeltaMovement();
        // Ground drag is fixed at 0.546, which is Minecraft's value only for blocks of normal
        // friction (0.6 × 0.91); here ice and fluids change nothing.
        double drag = onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * drag, (motion.y - gravity) * 0.98, motion.z * drag);
    }

    protected void doPush(Entity entity) {
    }
}
