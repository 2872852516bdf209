// Stand-in for Minecraft's PlacementModifier: the real game is not available here.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;

/** A step of a placed feature's placement. */
public interface PlacementModifier {
    Codec<PlacementModifier> CODEC = (ops, input) -> BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.byNameCodec()
            .<PlacementModifier>dispatch(PlacementModifier::codec, Function.identity()).decode(ops, input);

    /** Where this step takes a position of the placement. */
    default Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.of(pos);
    }

    MapCodec<? extends PlacementModifier> codec();
}
