// Stand-in for Minecraft's WindChargeRenderer: the real game is not available here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;

/** A wind charge; nothing of it is drawn here. */
public class WindChargeRenderer extends EntityRenderer<AbstractWindCharge, EntityRenderState> {
    public WindChargeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public EntityRenderState createRenderState() {
        return new EntityRenderState();
    }
}
