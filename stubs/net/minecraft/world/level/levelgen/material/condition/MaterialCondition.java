// Stand-in for Minecraft's MaterialCondition: the real game is not available here.
package net.minecraft.world.level.levelgen.material.condition;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;

/** A surface-rule condition, compiled against a rule context. */
public interface MaterialCondition {
    ConditionEvaluator compile(MaterialRuleContext context);

    MapCodec<? extends MaterialCondition> codec();
}
