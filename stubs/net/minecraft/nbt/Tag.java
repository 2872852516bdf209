// Stand-in for Minecraft's Tag: the real game is not available here.
package net.minecraft.nbt;

/** A saved value (here only compounds are kept as tags). */
public interface Tag {
    Tag copy();
}
