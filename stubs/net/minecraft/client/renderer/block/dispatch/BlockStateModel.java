// Stand-in for Minecraft's BlockStateModel: the real game is not available here.
package net.minecraft.client.renderer.block.dispatch;

import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;

/** The baked model of a block state; Fabric's emitting methods come with it. */
public interface BlockStateModel extends FabricBlockStateModel {
}
