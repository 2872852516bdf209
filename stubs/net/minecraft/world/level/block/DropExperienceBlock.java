// Stand-in for Minecraft's DropExperienceBlock: the real game is not available here.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.IntProvider;

/** A block (an ore) that drops experience when mined. */
public class DropExperienceBlock extends Block {
    private final IntProvider xpRange;

    public DropExperienceBlock(IntProvider xpRange, Properties properties) {
        super(properties);
        this.xpRange = xpRange;
    }

    public IntProvider xpRange() {
        return xpRange;
    }
}
