// Stand-in for Minecraft's MemoryModuleType: the real game is not available here.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

/** A kind of memory a brain can hold. */
public class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>("walk_target");

    private final String name;

    private MemoryModuleType(String name) {
        this.name = name;
    }

    /**
     * Gives the bare name; Minecraft gives the namespaced registry id.
     */
    @Override
    public String toString() {
        return name;
    }
}
