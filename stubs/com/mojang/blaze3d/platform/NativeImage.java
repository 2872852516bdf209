// Stand-in for Minecraft's NativeImage: the real game is not available here.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** A picture as an array of ARGB pixels, row after row. */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * Ignores clear: the array always starts zeroed, while the real class leaves memory unset
     * unless clear is true.
     */
    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a PNG (or any picture ImageIO reads). */
    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage picture = ImageIO.read(in);
        if (picture == null) {
            throw new IOException("Not a picture");
        }
        NativeImage image = new NativeImage(picture.getWidth(), picture.getHeight(), false);
        picture.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public static NativeImage read(byte[] bytes) throws IOException {
        return read(new ByteArrayInputStream(bytes));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[index(x, y)];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[index(x, y)] = argb;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside " + width + "x" + height);
        }
        return y * width + x;
    }

    /**
     * Empty, unlike the real class, which frees its native memory here.
     */
    @Override
    public void close() {
    }
}
