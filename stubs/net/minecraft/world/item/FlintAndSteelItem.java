// Stand-in for Minecraft's FlintAndSteelItem: the real game is not available here.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

/** Sets fire in the air beside the face it is used on. */
public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        if (!context.getLevel().getBlockState(pos).isAir()) {
            return InteractionResult.FAIL;
        }
        context.getLevel().setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
        return InteractionResult.SUCCESS;
    }
}
