// Stand-in for Minecraft's DefaultDispenseItemBehavior: the real game is not available here.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

/** Drops one item of the stack in front of the dispenser. */
public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public ItemStack dispense(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        double x = source.pos().getX() + 0.5 + 0.7 * facing.getStepX();
        double y = source.pos().getY() + 0.5 + 0.7 * facing.getStepY();
        double z = source.pos().getZ() + 0.5 + 0.7 * facing.getStepZ();
        source.level().addFreshEntity(new ItemEntity(source.level(), x, y, z, stack.split(1)));
        return stack;
    }
}
