// Stand-in for Minecraft's ChunkGeneratorStructureState: the real game is not available here.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;

/** Where a level's structures may start. */
public class ChunkGeneratorStructureState {
    private final long seed;

    public ChunkGeneratorStructureState(long seed) {
        this.seed = seed;
    }

    public long getLevelSeed() {
        return seed;
    }

    /**
     * The chunks of a rings placement: {@code spread} evenly spaced chunks on the first ring at
     * {@code 2 * distance} chunks from the origin, each further ring {@code 3 * distance} farther out,
     * {@code count} chunks in all.
     */
    public List<ChunkPos> getRingPositionsFor(ConcentricRingsStructurePlacement placement) {
        List<ChunkPos> positions = new ArrayList<>();
        int spread = Math.max(1, placement.spread());
        for (int i = 0; i < placement.count(); i++) {
            int ring = i / spread;
            double radius = placement.distance() * (2.0 + 3.0 * ring);
            double angle = 2.0 * Math.PI * (i % spread) / spread;
            positions.add(new ChunkPos((int) Math.round(Math.cos(angle) * radius), (int) Math.round(Math.sin(angle) * radius)));
        }
        return positions;
    }
}
