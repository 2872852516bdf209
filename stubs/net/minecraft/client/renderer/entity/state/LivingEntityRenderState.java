// Stand-in for Minecraft's LivingEntityRenderState: the real game is not available here.
package net.minecraft.client.renderer.entity.state;

/** The render state of a living entity: where its head looks and how it walks. */
public class LivingEntityRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
}
