// Stand-in for Minecraft's CharacterEvent: the real game is not available here.
package net.minecraft.client.input;

/** A typed character and the held modifiers. */
public record CharacterEvent(int codepoint, int modifiers) {
}
