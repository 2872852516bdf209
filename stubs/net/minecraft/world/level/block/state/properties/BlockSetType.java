// Stand-in for Minecraft's BlockSetType: the real game is not available here.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;

/** The material of doors, trapdoors, buttons and pressure plates. */
public record BlockSetType(String name, boolean canOpenByHand) {
    private static final Map<String, BlockSetType> TYPES = new LinkedHashMap<>();

    public static final BlockSetType IRON = register(new BlockSetType("iron", false));
    public static final BlockSetType STONE = register(new BlockSetType("stone", true));
    public static final BlockSetType POLISHED_BLACKSTONE = register(new BlockSetType("polished_blackstone", true));
    public static final BlockSetType OAK = register(new BlockSetType("oak", true));
    public static final BlockSetType SPRUCE = register(new BlockSetType("spruce", true));

    public static BlockSetType register(BlockSetType type) {
        TYPES.put(type.name(), type);
        return type;
    }
}
