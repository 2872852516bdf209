// Stand-in for Minecraft's TypedEntityData: the real game is not available here.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** A type (e.g. an entity type) with the saved data to create it with. */
public final class TypedEntityData<IdType> {
    private final IdType type;
    private final CompoundTag tag;

    private TypedEntityData(IdType type, CompoundTag tag) {
        this.type = type;
        this.tag = tag;
    }

    public static <IdType> TypedEntityData<IdType> of(IdType type, CompoundTag tag) {
        return new TypedEntityData<>(type, tag);
    }

    public IdType type() {
        return this.type;
    }

    public CompoundTag copyTagWithoutId() {
        return this.tag;
    }
}
