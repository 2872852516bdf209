// Stand-in for Minecraft's ComponentContents: the real game is not available here.
package net.minecraft.network.chat;

/** What a component says (a literal text, a translation key...). */
public interface ComponentContents {
    /** The plain text (a translation gives its key: no language is loaded here). */
    String text();
}
