package com.lorrovel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.SplittableRandom;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntFunction;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/**
 * Procedural realms. The dimension is divided into a grid of square cells, and every
 * cell is its own realm: style, biome mix, sky, gravity and mobs are derived
 * deterministically from the cell's coordinates.
 */
public final class RiftRealms {

    public static final ResourceKey<Level> LEVEL =
            ResourceKey.create(Registries.DIMENSION, LorroVelMod.id("rift_realms"));

    public static final ResourceKey<NoiseGeneratorSettings> SETTINGS =
            ResourceKey.create(Registries.NOISE_SETTINGS, LorroVelMod.id("rift_realms"));

    public static final ResourceKey<NormalNoise> LARGE_NOISE = noise("rift_realms/large");
    public static final ResourceKey<NormalNoise> MEDIUM_NOISE = noise("rift_realms/medium");
    public static final ResourceKey<NormalNoise> SMALL_NOISE = noise("rift_realms/small");
    public static final ResourceKey<NormalNoise> FINE_NOISE = noise("rift_realms/fine");

    private static ResourceKey<NormalNoise> noise(String path) {
        return ResourceKey.create(Registries.NOISE, LorroVelMod.id(path));
    }

    /** The grid: every realm is CELL by CELL blocks. */
    public static final int CELL = 8192;

    private static final int HALF = CELL / 2;

    /** Half-width of a realm's land square around its cell centre; the rest of the cell is empty. */
    public static final int LAND = 3712;
    public static final int MAX_CELL = 1200;

    /** Band inside the land edge where columns are thinned from below. */
    private static final float RIM = 96f;

    /** Width of the beach ramp inside the land edge. */
    private static final float SHORE = 40f;

    /** Sentinel for "no value": no bottom to a band, or no surface at all. */
    public static final float NONE = -10000f;

    /** Column densities are clamped to plus or minus this. */
    private static final float MAX_DENSITY = 64f;

    private RiftRealms() {}

    public static boolean isRiftRealms(Level level) {
        return level.dimension() == LEVEL;
    }

    /** Grid cell containing a coordinate; each cell is centred on a multiple of CELL. */
    public static int cellOf(int block) {
        // Adding HALF centres cell 0 on the origin, so cell 0 covers -4096 to 4095 and 4096 starts
        // cell 1. floorDiv keeps negative blocks in the right cell, so -4097 maps to -1, where
        // plain division would round toward zero.
        return Math.floorDiv(block + HALF, CELL);
    }

    public static long cellKey(int cellX, int cellZ) {
        // The mask stops a negative cellZ from sign-extending into the high half, which holds
        // cellX. Each pair of ints gives a different key.
        return ((long) cellX << 32) ^ (cellZ & 0xFFFFFFFFL);
    }

    // ---------------------------------------------------------------------------------
    // Realms — one per grid cell, fully determined by the cell's position in the grid,
    // cached in a thread-safe map.
    // ---------------------------------------------------------------------------------

    private static final ConcurrentHashMap<Long, Realm> CACHE = new ConcurrentHashMap<>();

    /** The realm whose cell contains the coordinate. */
    public static Realm at(int x, int z) {
        return realm(cellOf(x), cellOf(z));
    }

    public static Realm at(double x, double z) {
        return at(Mth.floor(x), Mth.floor(z));
    }

    public static Realm realm(int cellX, int cellZ) {
        // The get and put are not atomic, so two threads can build the same cell at once. Both
        // builds draw from the same cell-seeded random, so either result can land in the map.
        long key = cellKey(cellX, cellZ);
        Realm realm = CACHE.get(key);
        if (realm == null) {
            // Clearing drops every cached realm, but Realm objects already returned stay usable,
            // because a realm is rebuilt from its cell alone.
            if (CACHE.size() > 4096) CACHE.clear();
            realm = new Realm(cellX, cellZ);
            CACHE.put(key, realm);
        }
        return realm;
    }

    /** Stateless 64-bit hash of three values. */
    static long mix(long a, long b, long c) {
        // The shift-and-multiply rounds spread every input bit across the result. Because mix
        // keeps no state, a cell always gets the same seed.
        long h = a * 0x9E3779B97F4A7C15L ^ b * 0xC2B2AE3D27D4EB4FL ^ c * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 29)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 32);
    }

    public enum Style {
        /** Rolling open country. */
        PLAINS(10),
        /** Broken massif, high peaks and deep passes. */
        MOUNTAINS(10),
        /** Mostly sea, with small islands of varying size and height. */
        OCEAN(8),
        /** Detached land masses hanging in open air. */
        FLOATING(10),
        /** Highlands with large interior hollows. */
        CAVERNS(7),
        /** Needle stacks rising from low ground. */
        SPIKES(8),
        /** Plateaus on stepped faces: lots of flat top, lots of sheer side. */
        MESAS(9);

        /**
         * Weights are relative and total 62, so plains come up in 10 of 62 realms.
         */
        final int weight;

        Style(int weight) {
            this.weight = weight;
        }

        /** Whether the realm's terrain has solid ground beneath it. */
        boolean solidBelow() {
            return this != FLOATING;
        }
    }

    public enum Sea {
        NONE, WATER, LAVA
    }

    public enum Light {
        BRIGHT, DUSK, DARK
    }

    /** Biome families a realm can draw from; each realm picks one to three of them by weight. */
    public enum BiomeGroup {
        /**
         * Weights sum to 100, so they read as percent. OCEAN has weight 0: weighted never picks
         * it, and it appears only where pickGroups forces it first for ocean realms.
         */
        OVERWORLD(52), NETHER(18), END(10), VOID(20), OCEAN(0);

        final int weight;

        BiomeGroup(int weight) {
            this.weight = weight;
        }
    }

    // ---------------------------------------------------------------------------------
    // Noise samplers: one Noise object per channel, shared by the whole terrain pass.
    // ---------------------------------------------------------------------------------

    public record Noises(Noise large, Noise medium, Noise small, Noise fine) {}

    public static Noises forLevel(ServerLevel level) {
        return noises(level.getChunkSource().randomState());
    }

    /** The channel samplers for a RandomState. */
    public static Noises noises(RandomState random) {
        return new Noises(
                random.getOrCreateNoise(LARGE_NOISE),
                random.getOrCreateNoise(MEDIUM_NOISE),
                random.getOrCreateNoise(SMALL_NOISE),
                random.getOrCreateNoise(FINE_NOISE));
    }

    /** Noise scaled by 3 and clamped to [-1, 1]. */
    private static float clampedNoise(Noise noise, double x, double z) {
        // Any sample at or beyond plus or minus 1/3 saturates, so outputs often sit at the
        // extremes.
        return Mth.clamp(3f * noise.get(x, 0, z), -1f, 1f);
    }

    /**
     * Everything about one column: up to 4 [bottom, top] bands, each with the distance to
     * its nearest lateral face. Allocate once, reuse for every column.
     */
    public static final class Column {

        /**
         * Four bands is exactly what the tallest stack needs: three floating layers plus a sea
         * floor. Any band past the fourth is silently dropped by add, so a shape with more strata
         * would lose its lowest bands.
         */
        static final int MAX = 4;

        public final float[] top = new float[MAX];
        public final float[] bottom = new float[MAX];
        final float[] side = new float[MAX];
        public int count;

        void clear() {
            // Only count is reset. Stale entries past count remain, so readers must stop at count.
            count = 0;
        }

        void add(float top, float bottom, float side) {
            // The negated comparison also drops NaN bounds, as well as empty and inverted bands.
            if (count >= MAX || !(top > bottom)) return;
            this.top[count] = top;
            this.bottom[count] = bottom;
            this.side[count] = side;
            count++;
        }

        /**
         * Signed distance from y to the nearest face of any band — positive inside solid,
         * negative in open air — clamped to plus or minus MAX_DENSITY.
         */
        public float density(int y) {
            // An empty column reads as -MAX_DENSITY everywhere.
            float best = -MAX_DENSITY;
            for (int i = 0; i < count; i++) {
                // Density takes the nearest of top, bottom and side, and the max over bands is
                // their union. For a top at 70 with no bottom, y 65 gives 5 and y 75 gives -5.
                float d = Math.min(Math.min(top[i] - y, y - bottom[i]), side[i]);
                best = Math.max(best, d);
            }
            return Mth.clamp(best, -MAX_DENSITY, MAX_DENSITY);
        }

        /** The highest band top, or NONE if the column is empty. */
        public float highestTop() {
            float best = NONE;
            for (int i = 0; i < count; i++) best = Math.max(best, top[i]);
            return best;
        }

        /**
         * The top of the band containing y (within a block) if there is one, else the highest
         * band top below y. NONE means there is none.
         */
        public float surfaceAt(int y) {
            float best = NONE;
            for (int i = 0; i < count; i++) {
                // Both ends have one block of slack, so a y just above a top still reports that
                // band.
                if (y <= top[i] + 1f && y >= bottom[i] - 1f) return top[i];
                if (top[i] < y) best = Math.max(best, top[i]);
            }
            return best;
        }
    }

    /** One surface shape. Columns it reports nothing for are open air. */
    interface Shape {

        /** Off-land columns are never sampled. */
        void column(Noises n, double wx, double wz, float edge, Column out);
    }

    /** Column stack at an absolute position. */
    public static void sample(Noises n, int x, int z, Column out) {
        at(x, z).sample(n, x, z, out);
    }

    /**
     * Whether a structure may be placed at (x, z): away from the realm's edge, and on
     * floating realms only over a thick, wide enough island (never for ground-only ones).
     */
    public static boolean allowsStructure(RandomState random, boolean groundOnly, int x, int z) {
        Realm realm = at(x, z);
        // Structures stay at least 64 blocks inside the land edge on every style.
        if (realm.edge(x, z) < 64f) return false;
        if (realm.style != Style.FLOATING) return true;
        if (groundOnly) return false;
        Column column = new Column();
        realm.sample(noises(random), x, z, column);
        for (int i = 0; i < column.count; i++) {
            // The sea floor lies below sea level and has a bottom only from the rim's thinning.
            if (column.bottom[i] != NONE && column.top[i] > realm.seaLevel
                    && column.top[i] - column.bottom[i] >= 12f && column.side[i] >= 25f) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------
    // The shapes.
    // ---------------------------------------------------------------------------------

    /** Open country: a base height with broad swells, hills and small bumps. */
    record Plains(float base, float roll, float hills, float bumps, float scale) implements Shape {

        @Override public void column(Noises n, double wx, double wz, float edge, Column out) {
            float top = base
                    + roll * clampedNoise(n.large(), wx * scale, wz * scale)
                    + hills * clampedNoise(n.medium(), wx * scale, wz * scale)
                    + bumps * clampedNoise(n.small(), wx, wz);
            out.add(top, NONE, Float.MAX_VALUE);
        }
    }

    /**
     * A massif: ridge lines from folded noise, raised to a sharpness so the crests go thin,
     * with a second noise separating the ranges from the valleys.
     */
    record Mountains(float base, float height, float sharpness, float valleys, float scale) implements Shape {

        @Override public void column(Noises n, double wx, double wz, float edge, Column out) {
            // The folded sum lies in [-1.25, 1.25], so ridge lies in [-0.25, 1] before the clamp.
            // It peaks where the two noises cancel.
            float ridge = 1f - Math.abs(0.75f * clampedNoise(n.medium(), wx * scale, wz * scale)
                    + 0.5f * clampedNoise(n.large(), wx * scale * 0.5 + 1000, wz * scale * 0.5));
            // A sharpness above 1 thins the crests. With sharpness 2, a ridge value of 0.5 becomes
            // 0.25.
            ridge = (float) Math.pow(Mth.clamp(ridge, 0f, 1f), sharpness);
            // Where the ranges rise to full height and where the valleys stay low.
            float ranges = Mth.clamp(0.55f + clampedNoise(n.large(), wx * scale * 0.35 - 3000, wz * scale * 0.35), 0f, 1f);
            // Where ranges is 0, the peaks reach only valleys times height. For example, with
            // valleys 0.3 and height 100 they reach 30 blocks above base.
            float top = base + height * ridge * (valleys + (1f - valleys) * ranges)
                    + 3f * clampedNoise(n.small(), wx, wz) * ridge;
            out.add(Math.min(top, 300f), NONE, Float.MAX_VALUE);
        }
    }

    /**
     * A sea with what rises out of it: a floor with relief of its own, and island noise
     * lifting land above a threshold.
     */
    record Ocean(float floor, float islandLevel, float lift, float scale) implements Shape {

        @Override public void column(Noises n, double wx, double wz, float edge, Column out) {
            float ground = floor + 5f * clampedNoise(n.medium(), wx * 0.8, wz * 0.8)
                    + 2f * clampedNoise(n.small(), wx, wz);
            float island = 0.8f * clampedNoise(n.large(), wx * scale, wz * scale)
                    + 0.4f * clampedNoise(n.medium(), wx * scale * 2 + 500, wz * scale * 2);
            // Land rises only where island noise exceeds islandLevel. With islandLevel 0.4, island
            // 1.0 and lift 150, the surface stands 90 above the floor.
            out.add(ground + Math.max(0f, island - islandLevel) * lift, NONE, Float.MAX_VALUE);
        }
    }

    /** One stratum of floating islands. */
    record IslandLayer(float y, float hills, float dome, float threshold, float size, float depth,
                       int offset) {
    }

    /**
     * Floating land: a medium-noise mass with small-noise coastlines, capped with a height
     * field and given an underside, in strata at several heights, sometimes over a sea.
     */
    record Floating(IslandLayer[] layers, float seaFloor) implements Shape {

        @Override public void column(Noises n, double wx, double wz, float edge, Column out) {
            // Islands shrink toward the realm's edge.
            float thin = (1f - Mth.clamp(edge / 256f, 0f, 1f)) * 0.5f;

            // Top layer first, so band 0 is the highest surface.
            for (int i = layers.length - 1; i >= 0; i--) {
                IslandLayer layer = layers[i];
                int o = layer.offset();
                float land = n.medium().get(wx * layer.size() + o, 0, wz * layer.size() - o)
                        + 0.22f * n.small().get(wx + o, 0, wz - o);
                float inside = land - layer.threshold() - thin;
                if (inside <= 0) continue;

                // Distance to the island's side, scaled from how far past the threshold the noise is.
                float side = inside * 110f;
                // The smoothstep reaches 1 once inside reaches 0.25, so domes and full hills sit
                // only in island interiors.
                float inland = Math.min(inside / 0.25f, 1f);
                float smooth = inland * inland * (3f - 2f * inland);
                float top = layer.y() + layer.hills() * clampedNoise(n.medium(), wx + o, wz + o) * (0.4f + 0.6f * smooth)
                        + layer.dome() * smooth;
                // Underside depth, varied by noise and thinner toward the sides.
                float lumps = clampedNoise(n.medium(), wx * 2.5 - o, wz * 2.5 + o);
                // The 0.85 + 0.25 * lumps factor ranges from 0.6 to 1.1. Near the sides, side * 2
                // caps the depth, so the underside tapers to the 2-block minimum at the coast.
                float thickness = 2f + Math.min(layer.depth(), side * 2f) * (0.85f + 0.25f * lumps);
                out.add(top, Math.max(top - thickness, -50f), side);
            }
            // NONE doubles as "no sea", and only realms that rolled a sea set a floor.
            if (seaFloor > NONE) {
                out.add(seaFloor + 3f * clampedNoise(n.medium(), wx - 777, wz + 777) + 1.5f * clampedNoise(n.small(), wx, wz),
                        NONE, Float.MAX_VALUE);
            }
        }
    }

    /**
     * Highlands with voids: a ground level, a hollow of noisy height above it that closes
     * toward the realm's edge, and a roof over the hollow.
     */
    record Caverns(float floor, float hollow, float roof, float scale) implements Shape {

        @Override public void column(Noises n, double wx, double wz, float edge, Column out) {
            float ground = floor + 14f * clampedNoise(n.medium(), wx * scale, wz * scale)
                    + 4f * clampedNoise(n.small(), wx, wz);
            // Height of the hollow; 0 leaves the column solid.
            float open = hollow * Mth.clamp(0.6f + clampedNoise(n.large(), wx * scale * 0.6 + 700, wz * scale * 0.6), 0f, 1.2f)
                    + 10f * clampedNoise(n.medium(), wx * scale * 1.7 - 900, wz * scale * 1.7);
            // Hollows are shut within 16 blocks of the edge and fully open from 80 blocks in.
            open *= Mth.clamp((edge - 16) / 64f, 0f, 1f);

            float ceiling = ground + open;
            float roofTop = ceiling + roof + 12f * clampedNoise(n.large(), wx * 0.7 - 2000, wz * 0.7)
                    + 6f * clampedNoise(n.small(), wx + 300, wz);

            // Narrow hollows stay one solid band; wider ones split into roof and ground.
            if (open < 4f) {
                out.add(roofTop, NONE, Float.MAX_VALUE);
            } else {
                out.add(roofTop, ceiling, Float.MAX_VALUE);
                out.add(ground, NONE, Float.MAX_VALUE);
            }
        }
    }

    /**
     * Spikes: needles where the small noise passes a threshold, shaped by a power of the
     * excess, on low rolling ground.
     */
    record Spikes(float base, float hills, float height, float threshold, float sharpness, float scale)
            implements Shape {

        @Override public void column(Noises n, double wx, double wz, float edge, Column out) {
            float ground = base + hills * clampedNoise(n.medium(), wx, wz);
            float s = clampedNoise(n.small(), wx * scale, wz * scale);
            // Maps the part of s above threshold onto 0..1. With threshold 0.4, an s of 0.7 gives
            // 0.5.
            float h = Math.max(0f, (s - threshold) / (1f - threshold));
            // tall ranges from 0.6 to 1.0, so neighbouring spike fields reach different heights.
            float tall = 0.6f + 0.4f * Mth.clamp(0.5f + clampedNoise(n.large(), wx * 0.5 + 1500, wz * 0.5), 0f, 1f);
            out.add(Math.min(ground + height * (float) Math.pow(h, sharpness) * tall, 300f),
                    NONE, Float.MAX_VALUE);
        }
    }

    /**
     * Plateaus: heights quantised into steps with short risers between them, and canyons
     * that pull the surface down to a bed of their own.
     */
    record Mesas(float base, float height, float step, float canyonWidth, float canyonDepth, float scale)
            implements Shape {

        @Override public void column(Noises n, double wx, double wz, float edge, Column out) {
            float h = height * Mth.clamp(0.5f + 0.6f * clampedNoise(n.large(), wx * scale, wz * scale)
                    + 0.3f * clampedNoise(n.medium(), wx * scale, wz * scale), 0f, 1f);
            float steps = (float) Math.floor(h / step);
            // The riser climbs over the last quarter of each step. With step 10: h 37.5 gives a
            // top of base + 30, and h 39 gives base + 36.
            float riser = Mth.clamp((h / step - steps - 0.75f) / 0.25f, 0f, 1f);
            float top = base + (steps + riser) * step + clampedNoise(n.small(), wx, wz);

            float canyon = Math.abs(clampedNoise(n.medium(), wx * scale * 0.7 + 4000, wz * scale * 0.7));
            if (canyon < canyonWidth) {
                float k = canyon / canyonWidth;
                // A smoothstep blends from the canyon bed at the centre line back to the plateau
                // at canyonWidth.
                k = k * k * (3f - 2f * k);
                float bed = base - canyonDepth + clampedNoise(n.small(), wx + 99, wz);
                top = bed + (top - bed) * k;
            }
            out.add(top, NONE, Float.MAX_VALUE);
        }
    }

    // ---------------------------------------------------------------------------------
    // The realms.
    // ---------------------------------------------------------------------------------

    /**
     * A realm: one cell of the grid and everything about it, derived deterministically
     * from the cell coordinates. Terrain is the realm's shape evaluated at offset
     * coordinates, limited to a land square of half-width LAND around the cell centre.
     */
    public static final class Realm {

        public final int cellX, cellZ;

        /** The cell's centre, in world coordinates. */
        public final int centreX, centreZ;
        public final long seed;
        public final Style style;
        final Shape shape;

        /**
         * Where the cell's centre lands in noise space, so realms with similar shape
         * parameters still get different surfaces.
         */
        private final int offsetX, offsetZ;
        public final Sea sea;

        /** Top of the water or lava, or -64 when there is none. */
        public final int seaLevel;

        /** The biome families this realm mixes. Never empty. */
        public final BiomeGroup[] biomeGroups;

        /** Seed for the realm's biome layout. */
        public final long biomeSeed;

        /** Offset of the realm's biome noise space. */
        public final int biomeOffsetX, biomeOffsetZ;

        public final Light light;

        /** Sky and fog colours, 0xRRGGBB. */
        public final int skyColor, fogColor;
        public final int skyLightColor;

        /** Ambient colour for dark realms; 0 otherwise. */
        public final int ambientColor;

        /** Cloud colour as 0xAARRGGBB, or 0 for no clouds. */
        public final int cloudColor;

        /** Sunset/sunrise glow as 0xAARRGGBB, or 0 unless the light is DUSK. */
        public final int sunriseColor;
        public final float lightFactor;
        public final float starBrightness;
        public final float sunAngle;
        public final float moonAngle;
        /** Height of the cloud deck, absolute world y. */
        public final float cloudHeight;

        /** Fog envelope in blocks, or NaN to leave the default fog alone. */
        public final float fogStart, fogEnd;

        /** Gravity multiplier, and the extra safe fall distance that goes with it. */
        public final float gravity, extraSafeFall;

        public final MobSpawnSettings mobs;
        public final float creatureChance;
        /** Whether the mix spawns any hostiles at all. */
        public final boolean hasMonsters;
        public final String name;

        /**
         * Every draw from r shifts all later draws. Inserting, removing or reordering a call here
         * changes every realm derived after it, including its name.
         */
        Realm(int cellX, int cellZ) {
            this.cellX = cellX;
            this.cellZ = cellZ;
            this.centreX = cellX * CELL;
            this.centreZ = cellZ * CELL;
            // The salt separates realm seeds from any other use of mix on the same cell pair.
            this.seed = mix(cellX, cellZ, 0x5EEDA1F7L);
            SplittableRandom r = new SplittableRandom(seed);

            offsetX = r.nextInt(-200_000, 200_000);
            offsetZ = r.nextInt(-200_000, 200_000);

            style = weighted(r, Style.values(), s -> s.weight);
            biomeGroups = pickGroups(r, style);
            biomeSeed = r.nextLong();
            biomeOffsetX = r.nextInt(-1_000_000, 1_000_000);
            biomeOffsetZ = r.nextInt(-1_000_000, 1_000_000);
            boolean nether = biomeGroups[0] == BiomeGroup.NETHER;

            float seaRoll;
            Sea sea = Sea.NONE;
            int seaLevel = -64;
            switch (style) {
                case PLAINS -> {
                    float base = range(r, 64, 80);
                    shape = new Plains(base, range(r, 6, 22), range(r, 2, 10), range(r, 0, 2.5f),
                            range(r, 0.6f, 1.6f));
                    if (r.nextFloat() < 0.5f) {
                        sea = r.nextFloat() < 0.15f ? Sea.LAVA : Sea.WATER;
                        seaLevel = Math.round(base) - r.nextInt(1, 5);
                    }
                }
                case MOUNTAINS -> {
                    float base = range(r, 56, 74);
                    shape = new Mountains(base, range(r, 70, 170), range(r, 1.4f, 3f),
                            range(r, 0.15f, 0.5f), range(r, 0.5f, 1.3f));
                    if (r.nextFloat() < 0.55f) {
                        sea = r.nextFloat() < 0.15f ? Sea.LAVA : Sea.WATER;
                        seaLevel = Math.round(base) + r.nextInt(-6, 3);
                    }
                }
                case OCEAN -> {
                    seaLevel = 63;
                    sea = r.nextFloat() < 0.15f ? Sea.LAVA : Sea.WATER;
                    shape = new Ocean(seaLevel - range(r, 14, 40), range(r, 0.25f, 0.65f),
                            range(r, 90, 200), range(r, 0.5f, 1.4f));
                }
                case FLOATING -> {
                    // The upper bound is exclusive, so a realm has 1 to 3 layers, matching the
                    // three rows of heights.
                    int layers = r.nextInt(1, 4);
                    IslandLayer[] list = new IslandLayer[layers];
                    float[][] heights = {{70, 110}, {130, 170}, {190, 230}};
                    for (int i = 0; i < layers; i++) {
                        list[i] = new IslandLayer(range(r, heights[i][0], heights[i][1]),
                                range(r, 4, 12), range(r, 4, 14), range(r, 0.05f, 0.3f),
                                range(r, 0.25f, 1.2f), range(r, 20, i == 0 ? 120 : 60),
                                r.nextInt(-9000, 9000));
                    }
                    seaRoll = r.nextFloat();
                    float seaFloor = NONE;
                    if (seaRoll < 0.55f) {
                        sea = seaRoll < 0.2f ? Sea.LAVA : Sea.WATER;
                        // The sea level is 0 to 40, below the lowest layer band of 70 to 110.
                        seaLevel = r.nextInt(0, 41);
                        seaFloor = seaLevel - range(r, 6, 20);
                    }
                    shape = new Floating(list, seaFloor);
                }
                case CAVERNS -> {
                    float floor = range(r, 0, 40);
                    shape = new Caverns(floor, range(r, 30, 90), range(r, 25, 60), range(r, 0.6f, 1.4f));
                    float roll = r.nextFloat();
                    if (roll < 0.75f) {
                        sea = roll < 0.45f ? Sea.LAVA : Sea.WATER;
                        seaLevel = Math.round(floor) + r.nextInt(-2, 5);
                    }
                }
                case SPIKES -> {
                    float base = range(r, 60, 75);
                    shape = new Spikes(base, range(r, 2, 8), range(r, 40, 140), range(r, 0.2f, 0.6f),
                            range(r, 0.7f, 1.6f), range(r, 0.5f, 1.5f));
                    float roll = r.nextFloat();
                    if (roll < 0.5f) {
                        sea = roll < 0.15f ? Sea.LAVA : Sea.WATER;
                        seaLevel = Math.round(base) + 1;
                    }
                }
                default -> {
                    // MESAS
                    float base = range(r, 60, 76);
                    float depth = range(r, 8, 30);
                    shape = new Mesas(base, range(r, 30, 90), range(r, 5, 12), range(r, 0.06f, 0.14f),
                            depth, range(r, 0.5f, 1.3f));
                    float roll = r.nextFloat();
                    if (roll < 0.65f) {
                        sea = roll < 0.15f ? Sea.LAVA : Sea.WATER;
                        // With a canyon bed near base - depth, water only fills the canyons, 1 to
                        // 5 blocks deep.
                        seaLevel = Math.round(base - depth) + r.nextInt(2, 5);
                    }
                }
            }

            // Realms led by the nether biome family get lava instead of water.
            if (nether && sea == Sea.WATER) sea = Sea.LAVA;
            this.sea = sea;
            this.seaLevel = seaLevel;

            float roll = r.nextFloat();
            light = roll < 0.55f ? Light.BRIGHT : roll < 0.8f ? Light.DUSK : Light.DARK;

            // Palette: random sky hue, saturation 0.15-0.85, brightness per light preset.
            // Fog follows the sky hue with a small shift.
            float hue = r.nextFloat(), sat = range(r, 0.15f, 0.85f);
            float bri = switch (light) {
                case BRIGHT -> range(r, 0.6f, 1f);
                case DUSK -> range(r, 0.3f, 0.6f);
                case DARK -> range(r, 0.02f, 0.14f);
            };
            skyColor = hsv(hue, sat, bri);
            float fogHue = hue + range(r, -0.12f, 0.12f);
            // The +0.05 lifts fog brightness above zero, even in dark realms.
            fogColor = hsv(fogHue, sat * range(r, 0.5f, 1f), Math.min(1f, bri * range(r, 0.9f, 1.4f) + 0.05f));
            // Sky light is white tinted 30% toward the sky hue.
            skyLightColor = blend(0xFFFFFF, hsv(hue, sat, 1f), 0.3f);

            lightFactor = switch (light) {
                case BRIGHT -> range(r, 0.85f, 1f);
                case DUSK -> range(r, 0.35f, 0.6f);
                case DARK -> range(r, 0.15f, 0.26f);
            };
            // Dark realms get a faint ambient glow in the sky hue.
            ambientColor = light == Light.DARK ? hsv(hue, sat, 0.12f) : 0;

            starBrightness = switch (light) {
                case BRIGHT -> 0f;
                case DUSK -> range(r, 0.2f, 0.5f);
                case DARK -> range(r, 0.6f, 1f);
            };
            // Sun angle per light preset: the dusk sun sits low on either side; the moon is opposite.
            float sun = switch (light) {
                case BRIGHT -> range(r, -65, 65);
                case DUSK -> (r.nextBoolean() ? 1 : -1) * range(r, 68, 84);
                case DARK -> range(r, 115, 245);
            };
            // The wrap keeps negative angles in range: a dusk sun at -70 becomes 290, with the
            // moon at 110.
            sunAngle = Mth.positiveModulo(sun, 360f);
            moonAngle = Mth.positiveModulo(sun + 180f, 360f);
            // The horizon glow: only a dusk sun has one, tinted from the sky hue.
            sunriseColor = light == Light.DUSK
                    ? 0xB0000000 | hsv(hue + range(r, -0.1f, 0.1f), 0.8f, 1f) : 0;

            // The CC alpha means a cloud colour is never 0, so 0 is free to mean "no clouds".
            cloudColor = r.nextFloat() < 0.3f ? 0 : 0xCC000000 | blend(0xFFFFFF, skyColor, 0.35f);
            cloudHeight = range(r, 140, 260);

            // A quarter of realms get thick fog.
            if (r.nextFloat() < 0.25f) {
                fogStart = range(r, 16, 48);
                fogEnd = fogStart + range(r, 64, 160);
            } else {
                fogStart = fogEnd = Float.NaN;
            }

            // Gravity: some realms run light, some heavy. Low gravity raises the safe fall
            // distance in proportion to the lighter fall.
            float g = r.nextFloat();
            if (g < 0.35f) {
                gravity = range(r, 0.35f, 0.75f);
                // The safe fall scales with 3 / gravity. For example, 0.5 gives 3 extra blocks,
                // 0.35 gives 6 and 0.75 gives 1.
                extraSafeFall = Math.round(3f / gravity - 3f);
            } else if (g < 0.55f) {
                gravity = range(r, 1.1f, 1.25f);
                extraSafeFall = -1f;
            } else {
                gravity = 1f;
                extraSafeFall = 0f;
            }

            // Ambient life: a few passive creatures, and on most realms a set of hostiles.
            MobSpawnSettings.Builder mobs = new MobSpawnSettings.Builder();
            for (EntityType<?> creature : pickSome(r, creatures(), r.nextInt(1, 5))) {
                mobs.addSpawn(creature, r.nextInt(5, 16), 2, 4);
            }
            // A quarter of realms have no monsters.
            int monsterCount = r.nextFloat() < 0.25f ? 0 : r.nextInt(1, 5);
            for (EntityType<?> monster : pickSome(r, monsters(), monsterCount)) {
                // Ghasts spawn alone.
                mobs.addSpawn(monster, r.nextInt(20, 101), 1, monster == EntityTypes.GHAST ? 1 : 4);
            }
            hasMonsters = monsterCount > 0;
            // Water seas get squid and fish, and ocean realms the odd dolphin.
            if (sea == Sea.WATER) {
                mobs.addSpawn(EntityTypes.SQUID, 4, 1, 4);
                for (EntityType<?> fish : pickSome(r, List.of(EntityTypes.COD, EntityTypes.SALMON,
                        EntityTypes.TROPICAL_FISH, EntityTypes.PUFFERFISH), r.nextInt(1, 3))) {
                    mobs.addSpawn(fish, 15, 3, 6);
                }
                if (style == Style.OCEAN) mobs.addSpawn(EntityTypes.DOLPHIN, 2, 1, 2);
            }
            // Bats everywhere.
            mobs.addSpawn(EntityTypes.BAT, 10, 8, 8);
            this.mobs = mobs.build();
            creatureChance = range(r, 0.07f, 0.2f);

            // Name last, drawn after every other parameter.
            name = RiftNames.name(r, this);
        }

        /** Whether (x, z) lies inside the realm's land square. */
        public boolean hasLandAt(int x, int z) {
            return edge(x, z) > 0;
        }

        /** Distance from (x, z) to the edge of the land square; positive inside. */
        float edge(int x, int z) {
            // Distance is measured to the square's nearest side. With the centre at 0, point
            // (3700, 100) gives 12.
            return LAND - Math.max(Math.abs(x - centreX), Math.abs(z - centreZ));
        }

        /**
         * Writes the realm's column at (x, z), with beaches and the rim treatment applied.
         * Columns outside the land square report nothing.
         */
        public void sample(Noises noises, int x, int z, Column out) {
            out.clear();
            float edge = edge(x, z);
            if (edge <= 0) return;

            // Noise coordinates are relative to the cell centre plus the realm's offset. Realms
            // with equal shape parameters therefore still differ.
            shape.column(noises, x - centreX + offsetX, z - centreZ + offsetZ, edge, out);

            // Near the land edge the surface is raised into a ramp out of the sea,
            // except in caverns.
            boolean shore = sea != Sea.NONE && edge < SHORE && style != Style.CAVERNS;
            for (int i = 0; i < out.count; i++) {
                // Only bands without a bottom get the beach.
                if (shore && out.bottom[i] == NONE) {
                    // The ramp only raises the surface. At edge 40 it sits at seaLevel + 1, and at
                    // edge 0 at seaLevel + 4.2, so the shore always stands clear of the sea right
                    // at the land edge.
                    out.top[i] = Math.max(out.top[i], seaLevel + 1 + (SHORE - edge) * 0.08f);
                }
                // Thin the bands from below toward the rim.
                if (edge < RIM) out.bottom[i] = Math.max(out.bottom[i], out.top[i] - 4f - edge * 2.5f);
                // No band's side lies farther away than the land edge.
                out.side[i] = Math.min(out.side[i], edge);
            }
        }

        /**
         * Whether the realm's sea fills y in a column whose surface is columnTop: always below
         * sea level for floating and cavern realms, elsewhere only where the surface is lower.
         */
        public boolean seaFills(int y, float columnTop) {
            // Floating and cavern realms fill every block below sea level, even under islands or
            // roofs.
            if (sea == Sea.NONE || y >= seaLevel) return false;
            return style == Style.FLOATING
                    || style == Style.CAVERNS
                    || columnTop < seaLevel;
        }

        /** Short descriptions of the realm's notable traits. */
        public List<String> traits() {
            List<String> traits = new ArrayList<>();
            if (gravity < 1f) traits.add("Low gravity");
            else if (gravity > 1f) traits.add("Heavy gravity");
            if (light == Light.DARK) traits.add("Darkness");
            if (sea == Sea.LAVA) traits.add("Lava seas");
            if (!Float.isNaN(fogStart)) traits.add("Thick fog");
            return traits;
        }

        @Override
        public String toString() {
            // Locale.ROOT keeps the decimal point the same in every locale.
            return String.format(Locale.ROOT, "Realm[%d, %d] %s \"%s\" %s sea %s at %d, %s, gravity %.2f, biomes %s",
                    cellX, cellZ, style, name, light, sea, seaLevel, Integer.toHexString(skyColor),
                    gravity, Arrays.toString(biomeGroups));
        }
    }

    private static BiomeGroup[] pickGroups(SplittableRandom r, Style style) {
        float roll = r.nextFloat();
        int count = roll < 0.4f ? 1 : roll < 0.75f ? 2 : 3;
        BiomeGroup[] groups = new BiomeGroup[count];
        for (int i = 0; i < count; i++) {
            // Ocean realms always lead with the ocean group.
            groups[i] = (i == 0 && style == Style.OCEAN)
                    ? BiomeGroup.OCEAN
                    : weighted(r, BiomeGroup.values(), g -> g.weight);
        }
        return groups;
    }

    private static List<EntityType<?>> creatures() {
        return List.of(EntityTypes.COW, EntityTypes.PIG, EntityTypes.SHEEP, EntityTypes.CHICKEN,
                EntityTypes.RABBIT, EntityTypes.GOAT, EntityTypes.LLAMA, EntityTypes.HORSE,
                EntityTypes.DONKEY, EntityTypes.FOX, EntityTypes.WOLF, EntityTypes.PANDA,
                EntityTypes.POLAR_BEAR, EntityTypes.FROG, EntityTypes.ARMADILLO, EntityTypes.CAMEL,
                EntityTypes.MOOSHROOM, EntityTypes.OCELOT, EntityTypes.PARROT, EntityTypes.SNIFFER,
                EntityTypes.TURTLE,
                ResverdSpirit.TYPE);
    }

    private static List<EntityType<?>> monsters() {
        return List.of(EntityTypes.ZOMBIE, EntityTypes.SKELETON, EntityTypes.SPIDER,
                EntityTypes.CREEPER, EntityTypes.ENDERMAN, EntityTypes.WITCH, EntityTypes.SLIME,
                EntityTypes.HUSK, EntityTypes.STRAY, EntityTypes.BOGGED, EntityTypes.BLAZE,
                EntityTypes.MAGMA_CUBE, EntityTypes.GHAST, EntityTypes.WITHER_SKELETON,
                EntityTypes.PIGLIN, EntityTypes.HOGLIN, EntityTypes.ZOMBIFIED_PIGLIN,
                EntityTypes.CAVE_SPIDER, EntityTypes.SILVERFISH,
                ModEntities.GLITCH);
    }

    private static <T> List<T> pickSome(SplittableRandom r, List<T> from, int count) {
        // The copy is needed because List.of lists cannot be modified. Picks come without
        // repetition, and a count larger than the pool returns the whole pool.
        List<T> pool = new ArrayList<>(from);
        List<T> picked = new ArrayList<>();
        for (int i = 0; i < count && !pool.isEmpty(); i++) {
            picked.add(pool.remove(r.nextInt(pool.size())));
        }
        return picked;
    }

    private static <T> T weighted(SplittableRandom r, T[] options, ToIntFunction<T> weight) {
        int total = 0;
        for (T option : options) total += weight.applyAsInt(option);
        // The total must be positive, or nextInt throws. Zero-weight options are never returned,
        // because subtracting zero cannot take pick below zero.
        int pick = r.nextInt(total);
        for (T option : options) {
            pick -= weight.applyAsInt(option);
            if (pick < 0) return option;
        }
        // With a positive total the loop always returns first.
        return options[0];
    }

    static float range(SplittableRandom r, float min, float max) {
        return min + r.nextFloat() * (max - min);
    }

    static int hsv(float hue, float saturation, float value) {
        // HSBtoRGB sets an opaque alpha, which is masked off so callers can OR in their own. The
        // hue wraps, so shifted hues outside 0..1 stay valid.
        return 0xFFFFFF & Color.HSBtoRGB(Mth.positiveModulo(hue, 1f), Mth.clamp(saturation, 0f, 1f), Mth.clamp(value, 0f, 1f));
    }

    static int blend(int from, int to, float amount) {
        // Channels blend independently. For example, blending 0xFFFFFF toward black by 0.35 gives
        // 0xA6A6A6.
        int r = Math.round(Mth.lerp(amount, (from >> 16) & 0xFF, (to >> 16) & 0xFF));
        int g = Math.round(Mth.lerp(amount, (from >> 8) & 0xFF, (to >> 8) & 0xFF));
        int b = Math.round(Mth.lerp(amount, from & 0xFF, to & 0xFF));
        return (r << 16) | (g << 8) | b;
    }
}
