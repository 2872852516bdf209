// Stand-in for Minecraft's SectionPos: the real game is not available here.
package net.minecraft.core;

/** Chunk-section (16-block) coordinates. */
public final class SectionPos {
    private SectionPos() {
    }

    public static int blockToSectionCoord(int block) {
        return block >> 4;
    }
}
