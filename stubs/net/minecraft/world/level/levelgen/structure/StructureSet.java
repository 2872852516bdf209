// Stand-in for Minecraft's StructureSet: the real game is not available here.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

/** Structures that share one placement. */
public record StructureSet(List<Holder<Structure>> structures, StructurePlacement placement) {
    /**
     * Reads only each entry's "structure" field and drops its "weight", so the set holds bare
     * structure holders; in Minecraft each entry keeps its structure together with a weight.
     */
    private static final Codec<Holder<Structure>> ENTRY = RegistryFileCodec.create(Registries.STRUCTURE, Structure.DIRECT_CODEC)
            .fieldOf("structure").codec();
    public static final Codec<StructureSet> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ENTRY.listOf().fieldOf("structures").forGetter(StructureSet::structures),
            StructurePlacement.CODEC.fieldOf("placement").forGetter(StructureSet::placement)).apply(instance, StructureSet::new));
}
