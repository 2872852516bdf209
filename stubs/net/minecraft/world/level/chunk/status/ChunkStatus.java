// Stand-in for Minecraft's ChunkStatus: the real game is not available here.
package net.minecraft.world.level.chunk.status;

/** How far a chunk's generation has gone. */
public final class ChunkStatus {
    public static final ChunkStatus STRUCTURE_STARTS = new ChunkStatus("structure_starts");
    public static final ChunkStatus FULL = new ChunkStatus("full");

    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
