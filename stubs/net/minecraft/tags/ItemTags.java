// Stand-in for Minecraft's ItemTags: the real game is not available here.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** The vanilla item tags the mod names. */
public final class ItemTags {
    public static final TagKey<Item> AXES = create("axes");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
