// Stand-in for Minecraft's Font: the real game is not available here.
package net.minecraft.client.gui;

/** The GUI font; text is only recorded, never laid out. */
public class Font {
}
