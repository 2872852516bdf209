// Stand-in for Minecraft's AbstractCubeMob: the real game is not available here.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A bouncing cube of some size (slimes and magma cubes); big ones hurt players they touch. */
public abstract class AbstractCubeMob extends Mob {
    private int size = 1;

    protected AbstractCubeMob(EntityType<? extends AbstractCubeMob> type, Level level) {
        super(type, level);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size, boolean updateHealth) {
        this.size = size;
        if (updateHealth) {
            setHealth(getMaxHealth());
        }
    }

    protected boolean isDealsDamage() {
        return size > 1;
    }

    @Override
    public void playerTouch(Player player) {
        if (isDealsDamage()) {
            dealDamage(player);
        }
    }

    protected void dealDamage(LivingEntity target) {
        if (isAlive() && level() instanceof ServerLevel level && hasLineOfSight(target)) {
            target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }
}
