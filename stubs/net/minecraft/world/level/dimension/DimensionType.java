// Stand-in for Minecraft's DimensionType: the real game is not available here.
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.valueproviders.IntProvider;

/** A dimension's fixed properties: its height range and monster spawn light rules. */
public record DimensionType(int minY, int height, int monsterSpawnBlockLightLimit, IntProvider monsterSpawnLightTest) {
    public static final int MIN_Y = -2032;
    public static final Codec<DimensionType> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("min_y").forGetter(DimensionType::minY),
            Codec.INT.fieldOf("height").forGetter(DimensionType::height),
            Codec.INT.fieldOf("monster_spawn_block_light_limit").forGetter(DimensionType::monsterSpawnBlockLightLimit),
            IntProvider.CODEC.fieldOf("monster_spawn_light_level").forGetter(DimensionType::monsterSpawnLightTest))
            .apply(instance, DimensionType::new));
}
