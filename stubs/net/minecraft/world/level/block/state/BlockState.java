// Stand-in for Minecraft's BlockState: the real game is not available here.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** One state of a block; interned, so equal values give the same object. */
public class BlockState extends BlockBehaviour.BlockStateBase {
    /** A state as data writes it: the block's id under "Name", the properties' value names under "Properties". */
    public static final Codec<BlockState> CODEC = (ops, input) -> {
        JsonObject object = input.getAsJsonObject();
        BlockState state = BuiltInRegistries.BLOCK.byNameCodec().decode(ops, object.get("Name")).defaultBlockState();
        if (object.has("Properties")) {
            for (Map.Entry<String, JsonElement> property : object.getAsJsonObject("Properties").entrySet()) {
                state = withValue(state, state.getBlock().getStateDefinition().getProperty(property.getKey()),
                        property.getValue().getAsString());
            }
        }
        return state;
    };

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        return state.setValue(property, property.getValue(name)
                .orElseThrow(() -> new JsonParseException("Unknown value " + name + " of " + property.getName())));
    }

    @Override
    protected BlockState asState() {
        return this;
    }
}
