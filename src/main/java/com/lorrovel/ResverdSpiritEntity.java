/*
 * A tamable creature whose interaction handler checks for fruit first: fruit heals a hurt tame
 * spirit or gives a wild one a taming roll, and any other use by the owner toggles the sit order.
 * Only the server consumes fruit, rolls and changes the sit order, while both sides report
 * success. setSitting keeps the sit order, the pose and the navigation in step, and the goal
 * priorities let that order hold a sitting spirit in place.
 */
package com.lorrovel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * A small glowing forest spirit. Feeding it glowing spirit fruit may tame it;
 * its owner makes it sit or follow by using it. It never breeds.
 */
public class ResverdSpiritEntity extends TamableAnimal {
	public ResverdSpiritEntity(EntityType<? extends ResverdSpiritEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Starts from the animal defaults and overrides health to 10 and movement speed to 0.3;
	 * ResverdSpirit registers the result as the type's defaults.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Animal.createAnimalAttributes()
				.add(Attributes.MAX_HEALTH, 10.0)
				.add(Attributes.MOVEMENT_SPEED, 0.3);
	}

	@Override
	protected void registerGoals() {
		// Lower numbers take priority: floating comes first, then the sit order, which keeps
		// tempting, following and strolling from moving a sitting spirit.
		this.goalSelector.addGoal(1, new FloatGoal(this));
		this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
		// Follows a player holding fruit at speed 1.0, using the same isFood test; false means the
		// player's own movement does not scare it off.
		this.goalSelector.addGoal(3, new TemptGoal(this, 1.0, this::isFood, false));
		// Starts following when the owner is more than 10 blocks away and stops within 2.
		this.goalSelector.addGoal(4, new FollowOwnerGoal(this, 1.0, 10.0f, 2.0f));
		this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
		this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
		this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return stack.is(ResverdSpirit.GLOWING_SPIRIT_FRUIT);
	}

	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Checked before super, so fruit never reaches the inherited handling.
		if (isFood(stack)) {
			// Fruit heals a tame spirit, or tames a wild one one time in three.
			if (isTame() && getHealth() >= getMaxHealth()) {
				// A tame spirit at full health passes, leaving the fruit uneaten.
				return InteractionResult.PASS;
			}
			// On the client this block is skipped but SUCCESS is still returned; only the server
			// eats the fruit and rolls the taming chance.
			if (level() instanceof ServerLevel level) {
				usePlayerItem(player, hand, stack);
				if (isTame()) {
					heal(4.0f);
				} else if (random.nextInt(3) == 0) {
					tame(player);
					// A freshly tamed spirit sits at once rather than wandering off.
					setSitting(true);
					level.broadcastEntityEvent(this, EntityEvent.TAMING_SUCCEEDED);
				} else {
					level.broadcastEntityEvent(this, EntityEvent.TAMING_FAILED);
				}
			}
			return InteractionResult.SUCCESS;
		}
		// For anything but fruit the inherited handling runs first; only when it does not consume
		// the action does the owner's use toggle sitting.
		InteractionResult result = super.mobInteract(player, hand);
		if (!result.consumesAction() && isOwnedBy(player)) {
			// The owner makes it sit or follow.
			if (!level().isClientSide()) {
				// Flips the current order, so each use alternates between sitting and following.
				setSitting(!isOrderedToSit());
			}
			return InteractionResult.SUCCESS;
		}
		return result;
	}

	private void setSitting(boolean sitting) {
		setOrderedToSit(sitting);
		setInSittingPose(sitting);
		// Stopping navigation drops any path in progress, so a spirit told to sit halts at once.
		getNavigation().stop();
	}

	@Override
	public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
		return null;
	}
}
