// Stand-in for Minecraft's ARGB: the real game is not available here.
package net.minecraft.util;

import org.joml.Vector3f;
import org.joml.Vector4f;

/** Packed colour helpers. */
public final class ARGB {
    private ARGB() {
    }

    public static Vector3f vector3fFromRGB24(int rgb) {
        return new Vector3f((rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F);
    }

    public static Vector4f vector4fFromARGB32(int argb) {
        return new Vector4f((argb >> 16 & 0xFF) / 255.0F, (argb >> 8 & 0xFF) / 255.0F, (argb & 0xFF) / 255.0F,
                (argb >>> 24) / 255.0F);
    }
}
