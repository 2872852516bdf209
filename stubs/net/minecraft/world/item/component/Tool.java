// Stand-in for Minecraft's Tool: the real game is not available here.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Mining rules: for blocks in a tag, the speed and whether they drop; the first matching rule wins. */
public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    public Tool(float defaultMiningSpeed, int damagePerBlock) {
        this(List.of(), defaultMiningSpeed, damagePerBlock);
    }

    public float getMiningSpeed(BlockState state) {
        for (Rule rule : this.rules) {
            if (rule.speed().isPresent() && state.is(rule.blocks())) {
                return rule.speed().get();
            }
        }
        return this.defaultMiningSpeed;
    }

    public boolean isCorrectForDrops(BlockState state) {
        for (Rule rule : this.rules) {
            if (rule.correctForDrops().isPresent() && state.is(rule.blocks())) {
                return rule.correctForDrops().get();
            }
        }
        return false;
    }

    /**
     * Rules here name their blocks by tag and test them with state.is, where Minecraft's rules
     * hold a HolderSet of blocks.
     */
    public record Rule(TagKey<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
        public static Rule deniesDrops(TagKey<Block> blocks) {
            return new Rule(blocks, Optional.empty(), Optional.of(false));
        }

        public static Rule minesAndDrops(TagKey<Block> blocks, float speed) {
            return new Rule(blocks, Optional.of(speed), Optional.of(true));
        }
    }
}
