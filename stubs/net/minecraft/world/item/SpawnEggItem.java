// Stand-in for Minecraft's SpawnEggItem: the real game is not available here.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) {
        super(properties);
    }

    /** Spawns the egg's entity, with the egg's entity data, against the face used; one egg is used up. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (context.getLevel() instanceof ServerLevel level) {
            ItemStack stack = context.getItemInHand();
            if (stack.get(DataComponents.ENTITY_DATA).type().spawn(level, stack,
                    context.getClickedPos().relative(context.getClickedFace()), EntitySpawnReason.SPAWN_ITEM_USE) != null) {
                stack.consume(1, context.getPlayer());
            }
        }
        return InteractionResult.SUCCESS;
    }
}
