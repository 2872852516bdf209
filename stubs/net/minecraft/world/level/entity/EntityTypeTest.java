// Stand-in for Minecraft's EntityTypeTest: the real game is not available here.
package net.minecraft.world.level.entity;

import org.jspecify.annotations.Nullable;

/** Picks the entities of a class (or type) out of a wider set, cast to it. */
public interface EntityTypeTest<B, T extends B> {
    @Nullable T tryCast(B entity);

    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> type) {
        return entity -> type.isInstance(entity) ? type.cast(entity) : null;
    }
}
