// Stand-in for Minecraft's SkullBlock: the real game is not available here.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A mob head standing on the floor. */
public class SkullBlock extends AbstractSkullBlock {
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;

    public SkullBlock(Type type, Properties properties) {
        super(type, properties);
        registerDefaultState(stateDefinition.any().setValue(ROTATION, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION);
    }

    /** A kind of head; mods add their own kinds. */
    public interface Type extends StringRepresentable {
        /** Every kind by its serialized name; kinds add themselves. */
        Map<String, Type> TYPES = new LinkedHashMap<>();

        @Override
        default String getSerializedName() {
            return toString().toLowerCase(Locale.ROOT);
        }
    }
}
