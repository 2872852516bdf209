package com.lorrovel;

import it.unimi.dsi.fastutil.longs.Long2FloatOpenHashMap;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Where water settles around the islands, and where lava burns instead of water.
 *
 * <p>Built from the same {@link RiftRealms#sample} as the terrain, so it agrees with it about where
 * an island's top is.
 */
public final class RiftFluidPicker implements Aquifer.FluidPicker {
    /**
     * The fluid level sits at twice MIN_Y, below any reachable height, so this status never places
     * a block.
     */
    private static final Aquifer.FluidStatus EMPTY =
            new Aquifer.FluidStatus(DimensionType.MIN_Y * 2, Blocks.AIR.defaultBlockState());
    /** Lava filling the depths of realms whose style is solid below. */
    private static final Aquifer.FluidStatus DEEP_LAVA =
            new Aquifer.FluidStatus(-54, Blocks.LAVA.defaultBlockState());

    private final RiftRealms.Noises noises;

    /** The highest top, cached per {@link RiftRealms#cellKey} key. */
    private final Long2FloatOpenHashMap tops = new Long2FloatOpenHashMap();
    private final RiftRealms.Column column = new RiftRealms.Column();

    public RiftFluidPicker(RandomState random) {
        this.noises = RiftRealms.noises(random);
    }

    @Override
    public Aquifer.FluidStatus computeFluid(int x, int y, int z) {
        RiftRealms.Realm realm = RiftRealms.at(x, z);
        // Cells with no land at this column get no fluid at all, not even deep lava.
        if (!realm.hasLandAt(x, z)) {
            return EMPTY;
        }
        // Deep lava applies below -54 whatever the realm's sea is, and fills up to -54.
        if (y < -54 && realm.style.solidBelow()) {
            return DEEP_LAVA;
        }
        if (realm.sea == RiftRealms.Sea.NONE || y >= realm.seaLevel) {
            return EMPTY;
        }
        // Fill only where the realm's sea reaches, given the highest top.
        float top = tops.computeIfAbsent(RiftRealms.cellKey(x, z), key -> {
            realm.sample(noises, x, z, column);
            return column.highestTop();
        });
        if (!realm.seaFills(y, top)) {
            return EMPTY;
        }
        BlockState liquid = realm.sea == RiftRealms.Sea.LAVA
                ? Blocks.LAVA.defaultBlockState() : Blocks.WATER.defaultBlockState();
        // The sea's surface is the realm's sea level. LAVA seas place lava, and every other sea
        // places water.
        return new Aquifer.FluidStatus(realm.seaLevel, liquid);
    }
}
