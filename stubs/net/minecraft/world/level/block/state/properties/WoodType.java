// Stand-in for Minecraft's WoodType: the real game is not available here.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;

/** A wood kind, with the block set type of its doors and buttons. */
public record WoodType(String name, BlockSetType setType) {
    private static final Map<String, WoodType> TYPES = new LinkedHashMap<>();

    public static final WoodType OAK = register(new WoodType("oak", BlockSetType.OAK));
    public static final WoodType SPRUCE = register(new WoodType("spruce", BlockSetType.SPRUCE));

    public static WoodType register(WoodType type) {
        TYPES.put(type.name(), type);
        return type;
    }
}
