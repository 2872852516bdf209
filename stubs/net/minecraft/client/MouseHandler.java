// Stand-in for Minecraft's MouseHandler: the real game is not available here.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

/** The mouse: what it moved since the last frame turns the player, eight times slower while scoping. */
public class MouseHandler {
    private final Minecraft minecraft;
    private double accumulatedDX;
    private double accumulatedDY;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The mouse moved by this many pixels. */
    public void onMove(double dx, double dy) {
        accumulatedDX += dx;
        accumulatedDY += dy;
    }

    public void handleAccumulatedMovement() {
        if (minecraft.player != null) {
            turnPlayer();
        }
        accumulatedDX = 0;
        accumulatedDY = 0;
    }

    private void turnPlayer() {
        LocalPlayer player = minecraft.player;
        double sensitivity = 0.15;
        if (minecraft.options.getCameraType().isFirstPerson() && player.isScoping()) {
            sensitivity *= 0.125;
        }
        player.setYRot(player.getYRot() + (float) (accumulatedDX * sensitivity));
        player.setXRot(player.getXRot() + (float) (accumulatedDY * sensitivity));
    }
}
