// Stand-in for Minecraft's AtlasIds: the real game is not available here.
package net.minecraft.data;

import java.util.List;
import net.minecraft.resources.Identifier;

/** The ids of the client's texture atlases. */
public final class AtlasIds {
    public static final Identifier BLOCKS = Identifier.withDefaultNamespace("blocks");
    public static final Identifier ITEMS = Identifier.withDefaultNamespace("items");
    public static final Identifier GUI = Identifier.withDefaultNamespace("gui");
    public static final Identifier CELESTIALS = Identifier.withDefaultNamespace("celestials");
    public static final List<Identifier> ALL = List.of(BLOCKS, ITEMS, GUI, CELESTIALS);

    private AtlasIds() {
    }
}
