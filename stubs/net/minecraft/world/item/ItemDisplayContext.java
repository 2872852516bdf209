// Stand-in for Minecraft's ItemDisplayContext: the real game is not available here.
package net.minecraft.world.item;

/** Where an item is shown. */
public enum ItemDisplayContext {
    /**
     * Only four of Minecraft's display contexts exist here.
     */
    FIRST_PERSON_RIGHT_HAND,
    GUI,
    GROUND,
    FIXED
}
