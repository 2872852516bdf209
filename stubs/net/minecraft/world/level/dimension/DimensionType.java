// Stand-in for Minecraft's DimensionType: the real game is not available here.
package net.minecraft.world.level.dimension;

import net.minecraft.util.valueproviders.IntProvider;

/** A dimension's fixed properties: its height range and monster spawn light rules. */
public record DimensionType(int minY, int height, int monsterSpawnBlockLightLimit, IntProvider monsterSpawnLightTest) {
    public static final int MIN_Y = -2032;
}
