// Stand-in for Minecraft's ProjectileItem: the real game is not available here.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** An item a dispenser fires as a projectile. */
public interface ProjectileItem {
    Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction);

    default DispenseConfig createDispenseConfig() {
        return DispenseConfig.DEFAULT;
    }

    /** How a dispenser fires the item: speed and spread. */
    record DispenseConfig(float power, float uncertainty) {
        public static final DispenseConfig DEFAULT = new DispenseConfig(1.1f, 6.0f);
    }
}
