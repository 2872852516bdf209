// Stand-in for Minecraft's HappyGhast: the real game is not available here.
package net.minecraft.world.entity.animal.happyghast;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/** A friendly ghast; it floats, so it has no gravity. */
public class HappyGhast extends Animal {
    public HappyGhast(EntityType<? extends HappyGhast> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }
}
