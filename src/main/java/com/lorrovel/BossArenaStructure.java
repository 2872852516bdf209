package com.lorrovel;

import com.mojang.serialization.MapCodec;

import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

/**
 * Boss Arena: placed in the ridged forest on level, mostly dry ground. A site
 * is refused when another potential site within {@link #RIVAL_RANGE} chunks
 * lies deeper in the forest and has a valid floor of its own.
 */
public class BossArenaStructure extends Structure {

    public static final MapCodec<BossArenaStructure> CODEC = simpleCodec(BossArenaStructure::new);

    /**
     * The id must name a registered structure set. deeperRivalBuilt throws otherwise.
     */
    private static final ResourceKey<StructureSet> STRUCTURE_SET =
            ResourceKey.create(Registries.STRUCTURE_SET, LorroVelMod.id("boss_arena"));

    /** Chunk distance within which a deeper site suppresses this one. */
    private static final int RIVAL_RANGE = 12;
    /** Height at which biomes and weirdness are sampled. */
    private static final int BIOME_CHECK_Y = 160;
    /** Radii (blocks) of the depth probe around a candidate's centre. */
    private static final int[] DEPTH_RINGS = {32, 64, 96};
    /**
     * Eight points at 45-degree steps, used both for the depth rings and for the floor samples.
     */
    private static final int DEPTH_POINTS = 8;
    /** Largest height difference allowed between the dry samples. */
    private static final int MAX_BUMPINESS = 20;
    /** Wet samples allowed around the edge. */
    private static final int MAX_WET_EDGES = 2;

    public BossArenaStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        return arenaCentre(context).map(pos -> new GenerationStub(pos,
                builder -> builder.addPiece(new BossArenaPiece(context.random(), pos))));
    }

    /** The floor's centre, when this chunk hosts an arena. */
    static Optional<BlockPos> arenaCentre(GenerationContext context) {
        ChunkPos chunkPos = context.chunkPos();
        // The cheap biome test runs first. The rival scan re-evaluates neighbours' depth and
        // floor, so it runs last.
        double depth = forestDepth(context, chunkPos);
        if (depth < 0) {
            return Optional.empty();
        }
        OptionalInt floor = floorHeight(context, chunkPos);
        if (floor.isEmpty() || deeperRivalBuilt(context, chunkPos, depth)) {
            return Optional.empty();
        }
        return Optional.of(new BlockPos(chunkPos.getMiddleBlockX(), floor.getAsInt(),
                chunkPos.getMiddleBlockZ()));
    }

    /**
     * The height the floor will stand at, sampled at the centre and at eight
     * points on the wall's outside: all points must be on land, the centre must
     * be dry, at most {@link #MAX_WET_EDGES} edge points may be under water, and
     * the dry heights may differ by at most {@link #MAX_BUMPINESS}. The result
     * is their mean, but never below sea level.
     */
    private static OptionalInt floorHeight(GenerationContext context, ChunkPos chunkPos) {
        int cx = chunkPos.getMiddleBlockX();
        int cz = chunkPos.getMiddleBlockZ();
        // Pairs of x, z: index 0 is the centre, 1-8 lie on the wall's outside. Example: i = 2 is
        // 90 degrees, offset (0, 21).
        int[] cells = new int[(DEPTH_POINTS + 1) * 2];
        for (int i = 0; i <= DEPTH_POINTS; i++) {
            cells[i * 2] = cx;
            cells[i * 2 + 1] = cz;
            if (i > 0) {
                float angle = i * Mth.TWO_PI / DEPTH_POINTS;
                cells[i * 2] += Math.round(Mth.cos(angle) * BossArenaPiece.WALL_OUTSIDE);
                cells[i * 2 + 1] += Math.round(Mth.sin(angle) * BossArenaPiece.WALL_OUTSIDE);
            }
        }
        if (!SkyIslands.allOnLand(SkyIslands.noises(context.randomState()), cells)) {
            return OptionalInt.empty();
        }
        int lo = Integer.MAX_VALUE;
        int hi = Integer.MIN_VALUE;
        int sum = 0;
        int ok = 0;
        for (int i = 0; i <= DEPTH_POINTS; i++) {
            int x = cells[i * 2];
            int z = cells[i * 2 + 1];
            int oceanFloor = height(context, x, z, Heightmap.Types.OCEAN_FLOOR_WG);
            // A surface above the ocean floor means something non-solid, such as water, lies on
            // top.
            if (height(context, x, z, Heightmap.Types.WORLD_SURFACE_WG) > oceanFloor) {
                // under water: only the centre must be dry
                if (i == 0) {
                    return OptionalInt.empty();
                }
                continue;
            }
            lo = Math.min(lo, oceanFloor);
            hi = Math.max(hi, oceanFloor);
            sum += oceanFloor;
            ok++;
        }
        // The centre is dry or we already returned, so ok >= 1. That avoids a division by zero
        // below and always sets lo and hi.
        int wet = (DEPTH_POINTS + 1) - ok;
        if (wet > MAX_WET_EDGES || hi - lo > MAX_BUMPINESS) {
            return OptionalInt.empty();
        }
        // Example: dry heights summing to 585 over nine points give 65. The result is then raised
        // to sea level if lower.
        return OptionalInt.of(Math.max(Math.round((float) sum / ok),
                context.chunkGenerator().getSeaLevel()));
    }

    /**
     * How deep in the ridged forest a candidate sits, or -1 if its centre or
     * any point of the inner ring is outside it: the count of forest points on
     * the probe rings, plus a weirdness-based tie-break of at most 1/2.
     */
    private static double forestDepth(GenerationContext context, ChunkPos chunkPos) {
        int cx = chunkPos.getMiddleBlockX();
        int cz = chunkPos.getMiddleBlockZ();
        if (!inForest(context, cx, cz)) {
            return -1;
        }
        int depth = 0;
        for (int ring = 0; ring < DEPTH_RINGS.length; ring++) {
            for (int i = 0; i < DEPTH_POINTS; i++) {
                float angle = i * Mth.TWO_PI / DEPTH_POINTS;
                int dx = Math.round(Mth.cos(angle) * DEPTH_RINGS[ring]);
                int dz = Math.round(Mth.sin(angle) * DEPTH_RINGS[ring]);
                if (inForest(context, cx + dx, cz + dz)) {
                    depth++;
                } else if (ring == 0) {
                    // the inner ring must lie wholly in the forest
                    return -1;
                }
            }
        }
        // weirdness breaks ties between equal counts
        float weirdness = context.climateSampler().weirdness().sampleValue(cx, BIOME_CHECK_Y, cz);
        // The forest count is 0-24. For weirdness in [-1, 1] this adds 0 to 0.5, so one more
        // forest point always outweighs it.
        return depth + (weirdness + 1f) / 4f;
    }

    /**
     * Whether a potential site of the same structure set within RIVAL_RANGE
     * chunks lies deeper in the forest and has a valid floor of its own.
     */
    private static boolean deeperRivalBuilt(GenerationContext context, ChunkPos chunkPos, double depth) {
        StructureSet self = context.registryAccess()
                .lookupOrThrow(Registries.STRUCTURE_SET)
                .getValueOrThrow(STRUCTURE_SET);
        // Other placement types skip the rival check entirely.
        if (!(self.placement() instanceof RandomSpreadStructurePlacement spread)) {
            return false;
        }
        int spacing = spread.spacing();
        // floorDiv keeps negative chunk coordinates in the right grid cell.
        int gridX = Math.floorDiv(chunkPos.x(), spacing);
        int gridZ = Math.floorDiv(chunkPos.z(), spacing);
        // Example: spacing 12 gives span 2, enough cells to reach 12 chunks.
        int span = RIVAL_RANGE / spacing + 1;
        for (int ox = -span; ox <= span; ox++) {
            for (int oz = -span; oz <= span; oz++) {
                if (ox == 0 && oz == 0) {
                    continue;
                }
                ChunkPos rival = spread.getPotentialStructureChunk(context.seed(),
                        (gridX + ox) * spacing, (gridZ + oz) * spacing);
                // Only rivals strictly within 12 chunks on both axes count.
                if (Math.abs(rival.x() - chunkPos.x()) >= RIVAL_RANGE
                        || Math.abs(rival.z() - chunkPos.z()) >= RIVAL_RANGE) {
                    continue;
                }
                // Strict >: equal depths don't suppress each other. A rival counts even when a
                // deeper site suppresses it, so only the locally deepest sites are built.
                if (forestDepth(context, rival) > depth && floorHeight(context, rival).isPresent()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inForest(GenerationContext context, int x, int z) {
        // Biomes are read at the fixed height 160, in 4-block quart coordinates, whatever the
        // terrain height.
        return context.biomeResolver()
                .getNoiseBiome(QuartPos.fromBlock(x), QuartPos.fromBlock(BIOME_CHECK_Y),
                        QuartPos.fromBlock(z))
                .is(RidgedForest.BIOME);
    }

    private static int height(GenerationContext context, int x, int z, Heightmap.Types type) {
        return context.chunkGenerator().getFirstOccupiedHeight(x, z, type,
                context.heightAccessor(), context.randomState());
    }

    @Override
    public StructureType<?> type() {
        return ModWorldgen.BOSS_ARENA;
    }
}
