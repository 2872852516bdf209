// Stand-in for Minecraft's SkyRenderState: the real game is not available here.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.level.MoonPhase;

/** What the sky renderer needs of the frame. */
public class SkyRenderState {
    public float sunAngle;
    public float moonAngle;
    public float starAngle;
    public MoonPhase moonPhase = MoonPhase.FULL_MOON;
    public float rainBrightness = 1.0F;
    public float starBrightness;
}
