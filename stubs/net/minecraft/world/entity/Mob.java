// Stand-in for Minecraft's Mob: the real game is not available here.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import org.jspecify.annotations.Nullable;

/**
 * A living entity with AI: goal selectors, a target, look and move controls and a navigation.
 * Each server tick runs the target goals, the goals, the navigation, customServerAiStep and the
 * controls.
 */
public abstract class Mob extends LivingEntity implements Leashable {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    protected int xpReward;
    private @Nullable LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.isClientSide()) {
            registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    /** Whether the block below can be spawned on; spawners always may. */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        BlockPos below = pos.below();
        return EntitySpawnReason.isSpawner(reason) || level.getBlockState(below).isValidSpawn(level, below, type);
    }

    protected void registerGoals() {
    }

    @Override
    protected int getBaseExperienceReward(ServerLevel level) {
        return xpReward;
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    public GoalSelector getGoalSelector() {
        return goalSelector;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public Sensing getSensing() {
        return sensing;
    }

    public @Nullable LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean removeWhenFarAway(double distanceSqr) {
        return true;
    }

    @Override
    public boolean isLeashed() {
        // Always false here, whereas Minecraft's Mob reports a leash whenever it has leash data.
        return false;
    }

    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            EntitySpawnReason reason, @Nullable SpawnGroupData groupData) {
        return groupData;
    }

    /** Hits the target with the attack damage attribute. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only the raw attack damage is dealt; Minecraft also applies enchantment effects and
        // attack knockback.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        DamageSource source = damageSources().mobAttack(this);
        return target.hurtServer(level, source, damage);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        double reach = Math.sqrt(2.04) - 0.6;
        AABB attackBox = getBoundingBox().inflate(reach, 0.0, reach);
        return attackBox.intersects(target.getBoundingBox());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS;
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    protected @Nullable SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    public @Nullable ItemStack getPickResult() {
        return null;
    }

    /** Whether this mob would catch fire from the sun this tick: out under the open sky. */
    protected boolean isSunBurnTick() {
        // Minecraft also requires daytime, enough brightness, a random chance, no water, rain or
        // snow and no helmet; this stub burns on every tick under open sky.
        return level() instanceof ServerLevel && level().canSeeSky(blockPosition());
    }

    /** Whether this kind of mob burns in daylight. */
    protected boolean burnsInDaylight() {
        return false;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && burnsInDaylight() && isSunBurnTick()) {
            igniteForSeconds(8.0F);
        }
    }

    @Override
    protected void serverAiStep() {
        if (noAi) {
            return;
        }
        sensing.tick();
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        customServerAiStep((ServerLevel) level());
        moveControl.tick();
        lookControl.tick();
    }

    protected void customServerAiStep(ServerLevel level) {
    }
}
