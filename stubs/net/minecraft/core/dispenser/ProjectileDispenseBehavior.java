// Stand-in for Minecraft's ProjectileDispenseBehavior: the real game is not available here.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

/** Fires one item of the stack as the projectile its ProjectileItem makes. */
public class ProjectileDispenseBehavior extends DefaultDispenseItemBehavior {
    private final ProjectileItem projectileItem;
    private final ProjectileItem.DispenseConfig config;

    public ProjectileDispenseBehavior(Item item) {
        if (!(item instanceof ProjectileItem projectile)) {
            throw new IllegalArgumentException(item + " not instance of " + ProjectileItem.class.getSimpleName());
        }
        this.projectileItem = projectile;
        this.config = projectile.createDispenseConfig();
    }

    @Override
    public ItemStack dispense(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        // Fixed 0.7 offset from the block centre in this stub; Minecraft takes the spawn point
        // from the config's position function, so an item that sets its own position is not
        // honoured here.
        Vec3 at = new Vec3(source.pos().getX() + 0.5 + 0.7 * facing.getStepX(),
                source.pos().getY() + 0.5 + 0.7 * facing.getStepY(),
                source.pos().getZ() + 0.5 + 0.7 * facing.getStepZ());
        Projectile projectile = projectileItem.asProjectile(source.level(), at, stack.split(1), facing);
        projectile.shoot(facing.getStepX(), facing.getStepY() + 0.1F, facing.getStepZ(), config.power(), config.uncertainty());
        source.level().addFreshEntity(projectile);
        return stack;
    }
}
