// Stand-in for Fabric API's BlockSetTypeBuilder: Fabric is not available here.
package net.fabricmc.fabric.api.object.builder.v1.block.type;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/** Makes a block set type like another one under a new name. */
public final class BlockSetTypeBuilder {
    private final BlockSetType base;

    private BlockSetTypeBuilder(BlockSetType base) {
        this.base = base;
    }

    public static BlockSetTypeBuilder copyOf(BlockSetType base) {
        return new BlockSetTypeBuilder(base);
    }

    public BlockSetType register(Identifier id) {
        return BlockSetType.register(new BlockSetType(id.toString(), base.canOpenByHand()));
    }
}
