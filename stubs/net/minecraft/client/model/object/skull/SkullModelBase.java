// Stand-in for Minecraft's SkullModelBase: the real game is not available here.
package net.minecraft.client.model.object.skull;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/** The model of a skull block or worn head. */
public abstract class SkullModelBase extends Model<SkullModelBase.State> {
    public SkullModelBase(ModelPart root) {
        super(root, RenderTypes::entityTranslucent);
    }

    /** What a skull is drawn from: its animation position and rotation in degrees. */
    public static class State {
        public float animationPos;
        public float yRot;
        public float xRot;
    }
}
