// Stand-in for Minecraft's DataComponentType: the real game is not available here.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import org.jspecify.annotations.Nullable;

/** The type of a data component, with the codec that saves it (if any). */
public final class DataComponentType<T> {
    private final @Nullable Codec<T> codec;

    private DataComponentType(@Nullable Codec<T> codec) {
        this.codec = codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public @Nullable Codec<T> codec() {
        return codec;
    }

    /** Builds a component type. */
    public static final class Builder<T> {
        private @Nullable Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
