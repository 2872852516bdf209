// Stand-in for Minecraft's BlastFurnaceBlock: the real game is not available here.
package net.minecraft.world.level.block;

public class BlastFurnaceBlock extends AbstractFurnaceBlock {
    public BlastFurnaceBlock(Properties properties) {
        super(properties);
    }
}
