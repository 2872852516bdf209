// Stand-in for Minecraft's StringRepresentable: the real game is not available here.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import java.util.function.Supplier;

/** Something with a name for saving (an enum constant). */
public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values);
    }

    /** The codec of an enum by its serialized names. */
    final class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Supplier<E[]> values;

        EnumCodec(Supplier<E[]> values) {
            this.values = values;
        }

        @Override
        public E decode(DynamicOps<JsonElement> ops, JsonElement input) {
            String name = input.getAsString();
            for (E value : values.get()) {
                if (value.getSerializedName().equals(name)) {
                    return value;
                }
            }
            throw new JsonParseException("Unknown name " + name);
        }
    }
}
