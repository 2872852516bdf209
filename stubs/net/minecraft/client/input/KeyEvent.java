// Stand-in for Minecraft's KeyEvent: the real game is not available here.
package net.minecraft.client.input;

/** A key press: the key, its scancode and the held modifiers. */
public record KeyEvent(int key, int scancode, int modifiers) {
}
