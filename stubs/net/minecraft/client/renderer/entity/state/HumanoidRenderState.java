// Stand-in for Minecraft's HumanoidRenderState: the real game is not available here.
package net.minecraft.client.renderer.entity.state;

/** The render state of a player-shaped mob. */
public class HumanoidRenderState extends LivingEntityRenderState {
}
