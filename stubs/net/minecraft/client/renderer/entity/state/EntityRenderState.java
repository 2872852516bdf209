// Stand-in for Minecraft's EntityRenderState: the real game is not available here.
package net.minecraft.client.renderer.entity.state;

/** What an entity renderer reads of its entity for one frame. */
public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public boolean isInvisible;
    public int lightCoords;
    public int outlineColor;
}
