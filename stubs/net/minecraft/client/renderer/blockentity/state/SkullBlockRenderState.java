// Stand-in for Minecraft's SkullBlockRenderState: the real game is not available here.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.world.level.block.SkullBlock;

/** What a skull renderer reads of its skull: the kind of head. */
public class SkullBlockRenderState extends BlockEntityRenderState {
    public SkullBlock.Type skullType;
}
