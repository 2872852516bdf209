// Stand-in for Minecraft's ItemStackRenderState: the real game is not available here.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** What an item stack is drawn as: the sprite of each quad of its model, and whether it glints. */
public class ItemStackRenderState {
    public final List<TextureAtlasSprite> quads = new ArrayList<>();
    public boolean foil;

    /** Each quad over the unit square, in the render type picked for it. */
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords,
            int outlineColor) {
        for (TextureAtlasSprite sprite : quads) {
            submitNodeCollector.submitCustomGeometry(poseStack, ItemRenderer.getRenderType(sprite, foil), (pose, buffer) -> {
                for (int i = 0; i < 4; i++) {
                    float s = i >> 1;
                    float t = i == 1 || i == 2 ? 1 : 0;
                    buffer.addVertex(pose, s, 1 - t, 0).setUv(sprite.getU(s), sprite.getV(t)).setColor(-1)
                            .setLight(lightCoords).setOverlay(overlayCoords);
                }
            });
        }
    }
}
