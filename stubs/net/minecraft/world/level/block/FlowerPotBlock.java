// Stand-in for Minecraft's FlowerPotBlock: the real game is not available here.
package net.minecraft.world.level.block;

/** A flower pot holding one plant. */
public class FlowerPotBlock extends Block {
    private final Block potted;

    public FlowerPotBlock(Block potted, Properties properties) {
        super(properties);
        this.potted = potted;
    }

    public Block getPotted() {
        return potted;
    }
}
