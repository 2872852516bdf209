// Stand-in for Minecraft's MaterialRules: the real game is not available here.
package net.minecraft.world.level.levelgen.material;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;
import org.jspecify.annotations.Nullable;

/**
 * The surface rules: each compiles against a rule context into a rule that gives the block at the
 * context's current position, or null to leave the terrain's block. Only the kinds the data uses.
 */
public final class MaterialRules {
    public static final Codec<MaterialCondition> CONDITION_CODEC = (ops, input) -> BuiltInRegistries.MATERIAL_CONDITION_TYPE
            .byNameCodec().<MaterialCondition>dispatch(MaterialCondition::codec, Function.identity()).decode(ops, input);
    public static final Codec<RuleSource> RULE_CODEC = (ops, input) -> BuiltInRegistries.MATERIAL_RULE
            .byNameCodec().<RuleSource>dispatch(RuleSource::codec, Function.identity()).decode(ops, input);

    private MaterialRules() {
    }

    /** A density function's value at the rule context's current block. */
    @FunctionalInterface
    public interface DensityGetter {
        float get();
    }

    /** A compiled rule. */
    @FunctionalInterface
    public interface Rule {
        @Nullable BlockState tryApply();
    }

    public interface RuleSource {
        Rule compile(MaterialRuleContext context);

        MapCodec<? extends RuleSource> codec();
    }

    /** The first rule that gives a block. */
    public record Sequence(List<RuleSource> sequence) implements RuleSource {
        public static final MapCodec<Sequence> CODEC = RULE_CODEC.listOf().fieldOf("sequence").xmap(Sequence::new, Sequence::sequence);

        @Override
        public Rule compile(MaterialRuleContext context) {
            List<Rule> rules = sequence.stream().map(rule -> rule.compile(context)).toList();
            return () -> {
                for (Rule rule : rules) {
                    BlockState state = rule.tryApply();
                    if (state != null) return state;
                }
                return null;
            };
        }

        @Override
        public MapCodec<Sequence> codec() {
            return CODEC;
        }
    }

    /** The rule where the condition holds. */
    public record Test(MaterialCondition ifTrue, RuleSource thenRun) implements RuleSource {
        public static final MapCodec<Test> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                CONDITION_CODEC.fieldOf("if_true").forGetter(Test::ifTrue),
                RULE_CODEC.fieldOf("then_run").forGetter(Test::thenRun)).apply(instance, Test::new));

        @Override
        public Rule compile(MaterialRuleContext context) {
            ConditionEvaluator condition = ifTrue.compile(context);
            Rule rule = thenRun.compile(context);
            return () -> condition.test() ? rule.tryApply() : null;
        }

        @Override
        public MapCodec<Test> codec() {
            return CODEC;
        }
    }

    /** Always this block. */
    public record Block(BlockState resultState) implements RuleSource {
        public static final MapCodec<Block> CODEC = BlockState.CODEC.fieldOf("result_state").xmap(Block::new, Block::resultState);

        @Override
        public Rule compile(MaterialRuleContext context) {
            return () -> resultState;
        }

        @Override
        public MapCodec<Block> codec() {
            return CODEC;
        }
    }

    /** Whether the current position's biome is one of these. */
    public record BiomeIs(List<ResourceKey<Biome>> biomes) implements MaterialCondition {
        public static final MapCodec<BiomeIs> CODEC = ResourceKey.codec(Registries.BIOME).listOf().fieldOf("biome_is")
                .xmap(BiomeIs::new, BiomeIs::biomes);

        @Override
        public ConditionEvaluator compile(MaterialRuleContext context) {
            return () -> biomes.stream().anyMatch(context.biome()::is);
        }

        @Override
        public MapCodec<BiomeIs> codec() {
            return CODEC;
        }
    }

    /** The opposite of a condition. */
    public record Not(MaterialCondition target) implements MaterialCondition {
        public static final MapCodec<Not> CODEC = CONDITION_CODEC.fieldOf("invert").xmap(Not::new, Not::target);

        @Override
        public ConditionEvaluator compile(MaterialRuleContext context) {
            ConditionEvaluator condition = target.compile(context);
            return () -> !condition.test();
        }

        @Override
        public MapCodec<Not> codec() {
            return CODEC;
        }
    }
}
