// Stand-in for Minecraft's BoatItem: the real game is not available here.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class BoatItem extends Item {
    private final EntityType<?> entityType;

    public BoatItem(EntityType<?> entityType, Properties properties) {
        super(properties);
        this.entityType = entityType;
    }

    public EntityType<?> getEntityType() {
        return this.entityType;
    }
}
