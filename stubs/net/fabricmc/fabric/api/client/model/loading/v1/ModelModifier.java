// Stand-in for Fabric API's ModelModifier: Fabric is not available here.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

/** Ways to change models while they load. */
public final class ModelModifier {
    private ModelModifier() {
    }

    /** Replaces a block state's model once it is baked. */
    @FunctionalInterface
    public interface AfterBakeBlock {
        BlockStateModel modifyModelAfterBake(BlockStateModel model, Context context);

        @FunctionalInterface
        interface Context {
            BlockState state();
        }
    }
}
