// Stand-in for Minecraft's AbstractSkullBlock: the real game is not available here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A mob head of some kind; its block entity is a skull. */
public abstract class AbstractSkullBlock extends BaseEntityBlock {
    private final SkullBlock.Type type;

    protected AbstractSkullBlock(SkullBlock.Type type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public SkullBlock.Type getType() {
        return type;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SkullBlockEntity(pos, state);
    }
}
