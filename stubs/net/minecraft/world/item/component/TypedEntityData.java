// Stand-in for Minecraft's TypedEntityData: the real game is not available here.
package net.minecraft.world.item.component;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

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

    /** Loads the data into an entity: here Fabric's attachments, whose saved values stay in memory. */
    @SuppressWarnings("unchecked")
    public void loadInto(Entity entity) {
        CompoundTag attachments = tag.getCompoundOrEmpty("fabric:attachments");
        for (String id : attachments.keySet()) {
            entity.setAttached((AttachmentType<Object>) AttachmentRegistry.get(Identifier.parse(id)), attachments.get(id));
        }
    }

    public CompoundTag copyTagWithoutId() {
        return this.tag;
    }
}
