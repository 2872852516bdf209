// Stand-in for Minecraft's MoveControl: the real game is not available here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Moves a mob straight toward a wanted position at its movement speed times a modifier;
 * vertically too when the mob has no gravity.
 */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.hasWanted = true;
    }

    public void tick() {
        if (!hasWanted) {
            return;
        }
        double dx = wantedX - mob.getX();
        double dy = mob.isNoGravity() ? wantedY - mob.getY() : 0.0;
        double dz = wantedZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 0.1) {
            hasWanted = false;
            return;
        }
        double speed = Math.min(distance, speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        double vy = mob.isNoGravity() ? dy / distance * speed : mob.getDeltaMovement().y;
        mob.setDeltaMovement(dx / distance * speed, vy, dz / distance * speed);
        mob.setYRot((float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F);
        mob.setYBodyRot(mob.getYRot());
    }
}
