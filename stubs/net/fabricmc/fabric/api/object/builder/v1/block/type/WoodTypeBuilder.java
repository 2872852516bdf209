// Stand-in for Fabric API's WoodTypeBuilder: Fabric is not available here.
package net.fabricmc.fabric.api.object.builder.v1.block.type;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

/** Makes a wood type like another one under a new name. */
public final class WoodTypeBuilder {
    private WoodTypeBuilder() {}

    public static WoodTypeBuilder copyOf(WoodType base) {
        return new WoodTypeBuilder();
    }

    public WoodType register(Identifier id, BlockSetType setType) {
        return WoodType.register(new WoodType(id.toString(), setType));
    }
}
