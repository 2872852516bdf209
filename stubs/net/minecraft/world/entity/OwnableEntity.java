// Stand-in for Minecraft's OwnableEntity: the real game is not available here.
package net.minecraft.world.entity;

import org.jspecify.annotations.Nullable;

/** An entity that can have an owner. */
public interface OwnableEntity {
    @Nullable LivingEntity getOwner();
}
