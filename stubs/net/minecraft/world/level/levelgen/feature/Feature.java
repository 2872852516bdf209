// Stand-in for Minecraft's Feature: the real game is not available here.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** A configured world-gen feature: places itself at a position, true if it placed anything. */
public interface Feature {
    /** A configured feature as data writes it: its kind under "type", the kind's own fields under "config". */
    Codec<Feature> DIRECT_CODEC = (ops, input) -> {
        JsonObject object = input.getAsJsonObject();
        return BuiltInRegistries.FEATURE_TYPE.byNameCodec().decode(ops, object.get("type")).decode(ops, object.getAsJsonObject("config"));
    };

    MapCodec<? extends Feature> codec();

    boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin);
}
