// Stand-in for Minecraft's ConditionEvaluator: the real game is not available here.
package net.minecraft.world.level.levelgen.material.condition;

/** A compiled surface-rule condition, tested at the rule context's current block. */
@FunctionalInterface
public interface ConditionEvaluator {
    boolean test();
}
