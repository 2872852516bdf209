// Stand-in for Minecraft's TemptGoal: the real game is not available here.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

/** Follows a nearby player holding an item the mob likes. */
public class TemptGoal extends Goal {
    private static final double RANGE = 10.0;

    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    private final boolean canScare;
    protected @Nullable Player player;

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        // canScare is stored but never read here; in Minecraft a player who moves or turns sharply
        // scares the mob off.
        this.canScare = canScare;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        player = mob.level().getEntitiesOfClass(Player.class, mob.getBoundingBox().inflate(RANGE),
                        p -> !p.isSpectator() && (items.test(p.getMainHandItem()) || items.test(p.getOffhandItem())))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return player != null;
    }

    @Override
    public void stop() {
        // Unlike Minecraft, no calm-down delay follows, so tempting can start again at once.
        player = null;
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (player == null) {
            return;
        }
        mob.getLookControl().setLookAt(player, 30.0F, 30.0F);
        if (mob.distanceToSqr(player) < 6.25) {
            mob.getNavigation().stop();
        } else {
            mob.getNavigation().moveTo(player, speedModifier);
        }
    }
}
