// Stand-in for Minecraft's PlainTextContents: the real game is not available here.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** A literal text. */
public record PlainTextContents(String text) implements ComponentContents {
}
