// Stand-in for Minecraft's StructurePlacement: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.placement;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/** How the structures of a set are spread over the world. */
public interface StructurePlacement {
    MapCodec<RandomSpreadStructurePlacement> RANDOM_SPREAD = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.fieldOf("spacing").forGetter(RandomSpreadStructurePlacement::spacing),
            Codec.INT.fieldOf("separation").forGetter(RandomSpreadStructurePlacement::separation),
            Codec.INT.fieldOf("salt").forGetter(RandomSpreadStructurePlacement::salt)).apply(instance, RandomSpreadStructurePlacement::new));
    MapCodec<ConcentricRingsStructurePlacement> CONCENTRIC_RINGS = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.fieldOf("distance").forGetter(ConcentricRingsStructurePlacement::distance),
            Codec.INT.fieldOf("spread").forGetter(ConcentricRingsStructurePlacement::spread),
            Codec.INT.fieldOf("count").forGetter(ConcentricRingsStructurePlacement::count)).apply(instance, ConcentricRingsStructurePlacement::new));
    /** The two kinds the data uses, by their "type". */
    Codec<StructurePlacement> CODEC = Identifier.CODEC.dispatch(placement -> null, type -> switch (type.toString()) {
        case "minecraft:random_spread" -> RANDOM_SPREAD;
        case "minecraft:concentric_rings" -> CONCENTRIC_RINGS;
        default -> throw new JsonParseException("Unknown structure placement " + type);
    });

    /** Whether a structure of the set starts in chunk (x, z). */
    boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z);
}
