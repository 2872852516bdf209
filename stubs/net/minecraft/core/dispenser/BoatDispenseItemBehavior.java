// Stand-in for Minecraft's BoatDispenseItemBehavior: the real game is not available here.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

/** Puts a boat of the given type in front of the dispenser. */
public class BoatDispenseItemBehavior extends DefaultDispenseItemBehavior {
    private final EntityType<? extends AbstractBoat> type;

    public BoatDispenseItemBehavior(EntityType<? extends AbstractBoat> type) {
        this.type = type;
    }

    @Override
    public ItemStack dispense(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        AbstractBoat boat = type.create(source.level(), EntitySpawnReason.DISPENSER);
        if (boat != null) {
            // The boat goes to this fixed spot with no check for water or free space and no turn
            // to face the dispenser in this stub; Minecraft checks the block ahead and otherwise
            // drops the item.
            boat.setPos(source.pos().getX() + 0.5 + facing.getStepX(), source.pos().getY() + facing.getStepY(),
                    source.pos().getZ() + 0.5 + facing.getStepZ());
            source.level().addFreshEntity(boat);
            stack.shrink(1);
        }
        return stack;
    }
}
