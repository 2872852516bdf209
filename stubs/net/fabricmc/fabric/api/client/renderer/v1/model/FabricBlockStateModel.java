// Stand-in for Fabric API's FabricBlockStateModel: Fabric is not available here.
package net.fabricmc.fabric.api.client.renderer.v1.model;

import java.util.function.Predicate;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

/** What Fabric adds to every block state model: emitting its quads and a key for caching their geometry. */
public interface FabricBlockStateModel {
    default void emitQuads(QuadEmitter emitter, BlockAndTintGetter blockView, BlockPos pos, BlockState state,
            RandomSource random, Predicate<@Nullable Direction> cullTest) {
    }

    default @Nullable Object createGeometryKey(BlockAndTintGetter blockView, BlockPos pos, BlockState state,
            RandomSource random) {
        return null;
    }
}
