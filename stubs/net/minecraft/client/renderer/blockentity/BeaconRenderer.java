// Stand-in for Minecraft's BeaconRenderer: the real game is not available here.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** The beacon's beam, here as two square columns (beam and glow) of the given colour. */
public class BeaconRenderer {
    public static final Identifier BEAM_LOCATION = Identifier.withDefaultNamespace("textures/entity/beacon_beam.png");

    /**
     * Minecraft scrolls the beam texture using animationTime and textureScale and turns the inner
     * beam. This stub ignores both arguments, keeps the columns square to the axes and gives every
     * side fixed 0 to 1 texture coordinates.
     */
    public static void submitBeaconBeam(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            Identifier beamLocation, float textureScale, float animationTime, int bottom, int height, int color,
            float beamRadius, float glowRadius) {
        float top = bottom + height;
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucentEmissive(beamLocation),
                (pose, buffer) -> {
                    column(buffer, pose, bottom, top, beamRadius, color);
                    column(buffer, pose, bottom, top, glowRadius, color & 0x20FFFFFF);
                });
    }

    private static void column(VertexConsumer buffer, PoseStack.Pose pose, float bottom, float top, float radius,
            int color) {
        float[][] corners = {{-radius, -radius}, {radius, -radius}, {radius, radius}, {-radius, radius}};
        for (int side = 0; side < 4; side++) {
            float[] a = corners[side];
            float[] b = corners[(side + 1) % 4];
            float x = 0.5F;
            float z = 0.5F;
            buffer.addVertex(pose, x + a[0], top, z + a[1]).setColor(color).setUv(0, 0);
            buffer.addVertex(pose, x + a[0], bottom, z + a[1]).setColor(color).setUv(0, 1);
            buffer.addVertex(pose, x + b[0], bottom, z + b[1]).setColor(color).setUv(1, 1);
            buffer.addVertex(pose, x + b[0], top, z + b[1]).setColor(color).setUv(1, 0);
        }
    }
}
