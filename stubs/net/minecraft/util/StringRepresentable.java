// Stand-in for Minecraft's StringRepresentable: the real game is not available here.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

/** Something with a name for saving (an enum constant). */
public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>();
    }

    /** The codec of an enum by its serialized names. */
    final class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
    }
}
