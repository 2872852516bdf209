// Stand-in for Minecraft's TextColor: the real game is not available here.
package net.minecraft.network.chat;

/** An RGB text colour. */
public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    public int getValue() {
        return value;
    }
}
