// Stand-in for Minecraft's ItemAttributeModifiers: the real game is not available here.
package net.minecraft.world.item.component;

/** The attribute modifiers an item gives; none are modelled here. */
public record ItemAttributeModifiers() {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers();
}
