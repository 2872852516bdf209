// Stand-in for Minecraft's Style: the real game is not available here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jspecify.annotations.Nullable;

/** The colour and formats of a piece of text. */
public record Style(@Nullable TextColor color, boolean italic, boolean obfuscated) {
    public static final Style EMPTY = new Style(null, false, false);

    public @Nullable TextColor getColor() {
        return color;
    }

    public Style withColor(@Nullable TextColor color) {
        return new Style(color, italic, obfuscated);
    }

    public Style withColor(ChatFormatting format) {
        return format.isColor() ? withColor(TextColor.fromRgb(format.getColor())) : this;
    }

    public Style withItalic(boolean italic) {
        return new Style(color, italic, obfuscated);
    }

    public Style withObfuscated(boolean obfuscated) {
        return new Style(color, italic, obfuscated);
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case ITALIC -> withItalic(true);
            case OBFUSCATED -> withObfuscated(true);
            // BOLD, UNDERLINE, STRIKETHROUGH and RESET reach this branch and leave the style
            // unchanged in this stub; Minecraft sets those flags, and RESET gives Style.EMPTY.
            default -> withColor(format);
        };
    }
}
