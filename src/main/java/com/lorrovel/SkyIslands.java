package com.lorrovel;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/**
 * The sky islands, written as a function of position alone.
 *
 * <p>Each layer has an island wherever its shape noise, roughened by the detail noise,
 * rises past the layer's threshold. The height noise gives the top its relief and the
 * island its thickness.
 */
public final class SkyIslands {

    /**
     * One altitude band of islands. The {@code resverd} bands only exist where
     * {@link VoidBiomeSource#resverdDepth} is positive, and thin out toward its edge.
     */
    public record Layer(float top, float hills, float dome, float threshold, float size, float depth,
            float width, int offset, boolean resverd) {}

    /**
     * Array order is the layer index used by every Column array, and goodLand settles equal tops
     * in favour of the later entry. Each layer shifts the shared noises by its offset so the
     * layers do not line up. A larger size reads the shape noise at a higher frequency, which
     * gives smaller islands.
     */
    public static final Layer[] LAYERS = {
        new Layer(64, 10, 10, 0.12f, 0.8f, 140, 0.25f, 0, false),
        new Layer(140, 8, 6, 0.28f, 1.4f, 45, 0.25f, 7919, false),
        new Layer(205, 6, 4, 0.42f, 2.2f, 28, 0.20f, -15013, false),
        new Layer(100, 3, 4, 0.34f, 3.6f, 14, 0.08f, 3301, true),
        new Layer(118, 3, 3, 0.36f, 4.4f, 12, 0.08f, -5503, true),
        new Layer(166, 3, 4, 0.34f, 3.8f, 14, 0.08f, 7717, true),
        new Layer(184, 3, 3, 0.36f, 4.8f, 10, 0.08f, -9901, true),
    };

    public static final ResourceKey<NormalNoise> SHAPE_NOISE = noise("sky_islands/shape");
    public static final ResourceKey<NormalNoise> DETAIL_NOISE = noise("sky_islands/detail");
    public static final ResourceKey<NormalNoise> HEIGHT_NOISE = noise("sky_islands/height");

    /** Height reported where there is no island. */
    public static final float NONE = -10000.0f;

    /** Resverd depth over which the resverd layers fade in, and how much their threshold rises at the edge. */
    private static final float RESVERD_FADE = 0.05f;
    private static final float RESVERD_EDGE = 0.8f;

    /** How broken each island's outline is. */
    private static final float RAGGEDNESS = 0.22f;

    /** Scales how far the noise is past the threshold into edge density. */
    private static final float BLOCKS_PER_UNIT = 110f;

    /** An island is never thinner than this, so it never tips inside out. */
    private static final float MIN_THICKNESS = 2f;

    /** Thickness gained per unit of edge density, until the layer's depth is reached. */
    private static final float SIDE_SLOPE = 2f;

    /** No island bottom reaches below this. */
    private static final float LOWEST_BOTTOM = -50f;

    /** Density is clamped to plus or minus this. */
    private static final float MAX_DENSITY = 64f;

    /** How far inland a column must be to count as good land. */
    private static final float GOOD_LAND = 0.25f;

    /** How thick an island must be to count as good land. */
    private static final float GOOD_THICKNESS = 8f;

    /** The grid step that {@code SkyIslands#nearestLand} walks outward in, and the radius it stops at. */
    private static final int SEARCH_STEP = 4;

    private static final int SEARCH_RADIUS = 1024;

    private SkyIslands() {
    }

    private static ResourceKey<NormalNoise> noise(String path) {
        return ResourceKey.create(Registries.NOISE, LorroVelMod.id(path));
    }

    public record Noises(Noise shape, Noise detail, Noise height, VoidBiomeSource.ClimateAt climate) {
    }

    public static Noises forLevel(ServerLevel level) {
        return noises(level.getChunkSource().randomState());
    }

    public static Noises noises(RandomState random) {
        return new Noises(
                random.getOrCreateNoise(SHAPE_NOISE),
                random.getOrCreateNoise(DETAIL_NOISE),
                random.getOrCreateNoise(HEIGHT_NOISE),
                VoidBiomeSource.ClimateAt.of(random.createClimateSampler(SamplerContext.EMPTY_UNCACHED)));
    }

    /**
     * Every layer's island at one point of the ground, so a column is measured once and
     * then read all the way up.
     */
    public static final class Column {

        /** The top surface of each layer's island at this column, or {@link #NONE}. */
        public final float[] top = new float[LAYERS.length];

        /** The bottom surface of each layer, or {@link #NONE}. */
        public final float[] bottom = new float[LAYERS.length];

        /** How far inside each layer's island this column is, in density units; positive means an island. */
        public final float[] edge = new float[LAYERS.length];

        /** How far inland this column is on each layer, from 0 at the shore to 1 a full {@code width} in. */
        public final float[] inland = new float[LAYERS.length];

        public boolean hasIsland(int layer) {
            return edge[layer] > 0;
        }

        public float highestTop() {
            float highest = NONE;
            for (int i = 0; i < LAYERS.length; i++) {
                if (hasIsland(i)) highest = Math.max(highest, top[i]);
            }
            return highest;
        }

        /**
         * The terrain density at height y: positive inside any island, negative outside,
         * clamped to {@link #MAX_DENSITY}.
         */
        public float density(float y) {
            float density = -MAX_DENSITY;
            for (int i = 0; i < LAYERS.length; i++) {
                // Inside an island, the density is the distance to the nearer of top and bottom,
                // capped by edge so it also falls off toward the shore. Elsewhere it is edge,
                // which is not positive. For example, edge 30, top 100, bottom 80 and y 95 give
                // min(30, 5) = 5.
                float here = Math.min(edge[i],
                        hasIsland(i) ? Math.min(top[i] - y, y - bottom[i]) : edge[i]);
                // Where layers overlap, the larger density wins.
                density = Math.max(density, here);
            }
            return Mth.clamp(density, -MAX_DENSITY, MAX_DENSITY);
        }

        /** The top of the island this block is standing in, if there is one. */
        public float surfaceAt(float y) {
            float surface = NONE;
            for (int i = 0; i < LAYERS.length; i++) {
                // One block above the top or below the bottom still counts as standing in the
                // island.
                if (hasIsland(i) && y >= bottom[i] - 1 && y <= top[i] + 1) surface = Math.max(surface, top[i]);
            }
            return surface;
        }
    }

    /** A column of good land and the top of its island. */
    public record Land(int x, int z, float top) {
    }

    /**
     * The nearest good land to (x, z), searched in square rings outward; null if there
     * is none within {@link #SEARCH_RADIUS}.
     */
    public static Land nearestLand(Noises noises, int x, int z) {
        // One column is refilled for every spot sampled, so the search allocates it only once.
        Column column = new Column();
        Land here = goodLand(noises, x, z, column);
        if (here != null) return here;
        // Rings are SEARCH_STEP blocks apart out to SEARCH_RADIUS, which is at most 256 rings. The
        // first ring with any good land returns.
        for (int radius = SEARCH_STEP; radius <= SEARCH_RADIUS; radius += SEARCH_STEP) {
            // The closest hit on this ring wins.
            Land best = null;
            long bestDistance = Long.MAX_VALUE;
            // Each side runs from its own corner up to, but not including, the next corner. The
            // four sides together visit every ring point, corners included, exactly once.
            for (int along = -radius; along < radius; along += SEARCH_STEP) {
                for (int[] spot : new int[][] {
                    {x + along, z - radius}, {x + radius, z + along}, {x - along, z + radius}, {x - radius, z - along},
                }) {
                    // This is squared straight-line distance, so a corner of the ring counts as
                    // farther away than the middle of a side.
                    long distance = (long) (spot[0] - x) * (spot[0] - x) + (long) (spot[1] - z) * (spot[1] - z);
                    // Spots no closer than the best so far are not sampled, and on a tie the spot
                    // found first stays.
                    if (distance >= bestDistance) continue;
                    Land land = goodLand(noises, spot[0], spot[1], column);
                    if (land != null) {
                        best = land;
                        bestDistance = distance;
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    /** Whether every (x, z) pair in {@code points} has an island over it. */
    public static boolean allOnLand(Noises noises, int... points) {
        Column column = new Column();
        // Values are read as (x, z) pairs. A trailing odd value is ignored, and an empty list
        // gives true.
        for (int i = 0; i + 1 < points.length; i += 2) {
            sample(noises, points[i], points[i + 1], column);
            // highestTop only reports tops of layers that have an island, so NONE means open sky
            // on every layer.
            if (column.highestTop() == NONE) return false;
        }
        return true;
    }

    /** Whether (x, z) is a column a structure can be sensibly built on, as opposed to open sky to fall through. */
    public static boolean isGoodLand(Noises noises, int x, int z) {
        return goodLand(noises, x, z, new Column()) != null;
    }

    /**
     * Looks only at the highest island over this column: it is good land if it is far
     * enough inland ({@link #GOOD_LAND}) and thick enough ({@link #GOOD_THICKNESS}),
     * otherwise null. Reuses the caller's column.
     */
    private static Land goodLand(Noises noises, int x, int z, Column column) {
        sample(noises, x, z, column);
        // Walks down from the last layer and stops at the first one holding the highest top, so a
        // tie goes to the later layer. Only that island is judged; a good island lower down does
        // not count.
        for (int i = LAYERS.length - 1; i >= 0; i--) {
            if (!column.hasIsland(i) || column.top[i] != column.highestTop()) continue;
            boolean good = column.inland[i] >= GOOD_LAND && column.top[i] - column.bottom[i] >= GOOD_THICKNESS;
            return good ? new Land(x, z, column.top[i]) : null;
        }
        return null;
    }

    /** Fills {@code out} with every layer's island at (x, z). */
    public static void sample(Noises noises, int x, int z, Column out) {
        // NaN marks the resverd depth as not yet read. It is fetched at most once per column, and
        // only when a resverd layer is reached.
        float resverd = Float.NaN;

        for (int i = 0; i < LAYERS.length; i++) {
            Layer layer = LAYERS[i];
            float threshold = layer.threshold;
            if (layer.resverd) {
                if (Float.isNaN(resverd)) resverd = VoidBiomeSource.resverdDepth(noises.climate, x, z);
                // Outside resverd the layer does not exist at all.
                if (resverd <= 0) {
                    // A negative edge keeps hasIsland false for this layer.
                    out.edge[i] = -1;
                    out.top[i] = NONE;
                    out.bottom[i] = NONE;
                    out.inland[i] = 0;
                    continue;
                }
                // Inside the fade band the threshold rises, so islands shrink toward the edge. For
                // example, depth 0.025 is half the fade and adds 0.5 * 0.8 = 0.4; from 0.05 upward
                // nothing is added.
                threshold += (1f - Math.min(resverd / RESVERD_FADE, 1f)) * RESVERD_EDGE;
            }

            int offset = layer.offset;
            // Only the shape noise is scaled by size. The detail noise is read at block scale, so
            // its roughening has the same grain on every layer.
            float land = noises.shape.get(x * layer.size + offset, 0, z * layer.size - offset)
                    + RAGGEDNESS * noises.detail.get(x + offset, 0, z - offset);
            float inside = land - threshold;
            // For example, land 0.20 against threshold 0.12 is 0.08 inside, which gives an edge of
            // 8.8.
            out.edge[i] = inside * BLOCKS_PER_UNIT;
            if (inside <= 0) {
                out.top[i] = NONE; out.bottom[i] = NONE; out.inland[i] = 0;
                continue;
            }
            // inland reaches 1 once inside equals the layer's width. smooth is the smoothstep of
            // it: 0 and 1 stay put, 0.5 maps to 0.5, and the curve is flat at both ends.
            float inland = Math.min(inside / layer.width, 1f);
            float smooth = inland * inland * (3f - 2f * inland);
            out.inland[i] = inland;

            // The hills term is scaled from 0.4 at the shore up to 1 fully inland, and the dome
            // adds up to the layer's dome height.
            float hills = 3f * noises.height.get(x + offset, 0, z + offset);
            // Hills grow and the dome rises toward the island's middle.
            float top = layer.top + layer.hills * hills * (0.4f + 0.6f * smooth) + layer.dome * smooth;
            // A finer read of the height noise varies the thickness from place to place.
            float lumps = Mth.clamp(3f * noises.height.get(x * 2.5 - offset, 0, z * 2.5 + offset), -1f, 1f);
            // Thickness grows with edge at SIDE_SLOPE until depth caps it, then lumps scale it by
            // 0.6 to 1.1. For example, edge 8.8 on the first layer with lumps 0 gives 2 + 17.6 *
            // 0.85 = 16.96.
            float thickness = MIN_THICKNESS + Math.min(layer.depth, out.edge[i] * SIDE_SLOPE) * (0.85f + 0.25f * lumps);
            out.top[i] = top;
            // Clamping to LOWEST_BOTTOM can leave an island thinner than its computed thickness,
            // and thinner than MIN_THICKNESS if its top sits near that floor.
            out.bottom[i] = Math.max(top - thickness, LOWEST_BOTTOM);
        }
    }
}
