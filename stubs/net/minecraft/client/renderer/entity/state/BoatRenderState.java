// Stand-in for Minecraft's BoatRenderState: the real game is not available here.
package net.minecraft.client.renderer.entity.state;

/** The render state of a boat. */
public class BoatRenderState extends EntityRenderState {
}
