// Stand-in for Minecraft's Structure: the real game is not available here.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

/** A structure: finds where it goes in a chunk and lays out its pieces there. */
public abstract class Structure {
    /** A structure written out: its kind under "type", read by that kind's codec. */
    public static final Codec<Structure> DIRECT_CODEC = (ops, input) -> BuiltInRegistries.STRUCTURE_TYPE.byNameCodec()
            .<Structure>dispatch(Structure::type, StructureType::codec).decode(ops, input);

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** The codec of a structure made from its settings alone. */
    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return StructureSettings.CODEC.xmap(factory, structure -> structure.settings);
    }

    public HolderSet<Biome> biomes() {
        return settings.biomes();
    }

    /** Where this structure goes in the context's chunk, if anywhere. */
    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        return findGenerationPoint(context);
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    /** Generates the structure in the context's chunk: a start with its pieces, or an invalid (empty) start. */
    public StructureStart generate(GenerationContext context) {
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        findValidGenerationPoint(context).filter(stub -> isValidBiome(stub, context)).ifPresent(stub -> stub.generator().accept(builder));
        return new StructureStart(this, context.chunkPos(), builder.build());
    }

    /** Whether the stub stands in one of the structure's biomes (any biome for the plain kind, which names none). */
    private boolean isValidBiome(GenerationStub stub, GenerationContext context) {
        BlockPos pos = stub.position();
        Holder<Biome> biome = context.biomeResolver().getNoiseBiome(QuartPos.fromBlock(pos.getX()), QuartPos.fromBlock(pos.getY()),
                QuartPos.fromBlock(pos.getZ()));
        return biomes().size() == 0 || biomes().stream().anyMatch(biome::equals);
    }

    /** The settings every structure has. */
    public record StructureSettings(HolderSet<Biome> biomes) {
        public static final MapCodec<StructureSettings> CODEC =
                Biome.LIST_CODEC.fieldOf("biomes").xmap(StructureSettings::new, StructureSettings::biomes);
    }

    /** Everything a structure may look at to decide where it goes. */
    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource,
            RandomState randomState, WorldgenRandom random, long seed, ChunkPos chunkPos,
            LevelHeightAccessor heightAccessor, Climate.Sampler climateSampler, BiomeResolver biomeResolver) {
    }

    /** Where a structure goes, and how to lay out its pieces. */
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }
}
