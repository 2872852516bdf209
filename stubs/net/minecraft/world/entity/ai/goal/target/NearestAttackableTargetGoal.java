// Stand-in for Minecraft's NearestAttackableTargetGoal: the real game is not available here.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.Comparator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/** Targets the nearest living entity of a class within follow range. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // This stub searches on every call; Minecraft's goal by default searches only on a random
        // one in ten calls.
        double range = getFollowDistance();
        targetMob = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range),
                        entity -> entity != mob && entity.isAlive() && !entity.isSpectator()
                                && !(entity instanceof Player player && player.isCreative())
                                && (!mustSee || mob.getSensing().hasLineOfSight(entity)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return targetMob != null;
    }

    @Override
    public void start() {
        mob.setTarget(targetMob);
    }
}
