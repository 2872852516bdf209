// Stand-in for Minecraft's BlockState: the real game is not available here.
package net.minecraft.world.level.block.state;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** One state of a block; interned, so equal values give the same object. */
public class BlockState extends BlockBehaviour.BlockStateBase {
    /** Encodes a state by its numeric id (see {@link Block#getId}). */
    public static final Codec<BlockState> CODEC = Codec.INT.xmap(Block::stateById, Block::getId);

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @Override
    protected BlockState asState() {
        return this;
    }
}
